package net.fabricmc.loader.api;

import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;

/** Stand-in for the Fabric loader: which mods the launcher loaded, and the config folder. */
public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    public final Set<String> loadedMods = new HashSet<>();
    public Path configDir = Path.of("config");

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public boolean isModLoaded(String id) {
        return loadedMods.contains(id);
    }

    public Path getConfigDir() {
        return configDir;
    }
}

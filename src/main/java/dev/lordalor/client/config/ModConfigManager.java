/*
 * Reads and writes the HUD settings as pretty-printed JSON. load parses the file, falls back to a
 * fresh SelectionHudConfig on failure, clamps the result and installs it, while save writes
 * whatever SelectionHudConfig.get holds. The path is resolved from FabricLoader on every call, so
 * a changed config folder applies at once.
 */
package dev.lordalor.client.config;

import static dev.lordalor.WeSelectionHud.MOD_ID;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import dev.lordalor.selectionhud.config.SelectionHudConfig;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

/**
 * Keeps SelectionHudConfig in we-selection-hud.json in the loader's config folder.
 */
@Environment(EnvType.CLIENT)
public final class ModConfigManager {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private ModConfigManager() {
    }

    /**
     * A missing or unreadable file leaves the defaults. Clamping happens here because
     * SelectionHudConfig.set does not clamp.
     */
    public static void load() {
        SelectionHudConfig config = null;
        try (Reader reader = Files.newBufferedReader(file())) {
            config = GSON.fromJson(reader, SelectionHudConfig.class);
        } catch (IOException | JsonParseException ex) {
            // Keep the defaults.
        }
        // Gson returns null, without throwing, when the file holds no JSON value, such as an empty
        // file.
        if (config == null) {
            config = new SelectionHudConfig();
        }
        config.clamp();
        SelectionHudConfig.set(config);
    }

    public static void save() {
        try {
            // Creating the folder first lets the first save work before any config folder exists.
            Files.createDirectories(file().getParent());
            Files.writeString(file(), GSON.toJson(SelectionHudConfig.get()));
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }

    private static Path file() {
        return FabricLoader.getInstance().getConfigDir().resolve(MOD_ID + ".json");
    }
}

package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sk89q.worldedit.WorldEdit;
import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.world.World;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import io.netty.buffer.Unpooled;
import me.shedaniel.clothconfig2.api.ConfigScreen;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_634;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;
import org.enginehub.worldeditcui.protocol.CUIPacketHandler;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Stand-in for the game and the Fabric loader: starts the mod through its fabric.mod.json, then
 * plays the game's part from commands, one a line, printing what the game would show or send.
 * Options: --mods a,b names other mods that count as loaded (worldedit, worldeditcui);
 * --gameDir DIR is the folder whose config/ holds the config files (default: the current one).
 */
public final class Launcher {
    private static final class_2960 CUI_CHANNEL = class_2960.method_60655("worldedit", "cui");

    private final PrintStream out;
    private final class_310 client;
    private final World world = new World();
    private final List<ModMenuApi> modMenuEntrypoints = new ArrayList<>();
    private ConfigScreen screen;

    public static void main(String[] args) throws Exception {
        run(args, new BufferedReader(new InputStreamReader(System.in, UTF_8)), System.out);
    }

    /** Plays a whole session from a script and returns what it printed. */
    public static String play(String script, String... args) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        run(args, new BufferedReader(new StringReader(script)), new PrintStream(bytes, true, UTF_8));
        return bytes.toString(UTF_8);
    }

    private static void run(String[] args, BufferedReader in, PrintStream out) throws Exception {
        Launcher launcher = new Launcher(args, out);
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank()) {
                continue;
            }
            out.println("> " + line);
            try {
                launcher.command(line.strip().split(" ", 2));
            } catch (Exception ex) {
                out.println("error: " + ex.getMessage());
            }
        }
    }

    private Launcher(String[] args, PrintStream out) throws Exception {
        this.out = out;
        FabricLoader loader = FabricLoader.getInstance();
        Path gameDir = Path.of(".");
        List<String> mods = List.of();
        for (int i = 0; i + 1 < args.length; i += 2) {
            switch (args[i]) {
                case "--mods" -> mods = List.of(args[i + 1].split(","));
                case "--gameDir" -> gameDir = Path.of(args[i + 1]);
                default -> throw new IllegalArgumentException("unknown option " + args[i]);
            }
        }
        loader.loadedMods.addAll(mods);
        loader.configDir = gameDir.resolve("config");
        client = new class_310();

        // The stand-in mods start first; WorldEditCUI's channel takes precedence over WorldEdit's.
        if (mods.contains("worldeditcui")) {
            CUIPacketHandler.onInitialize();
        }
        if (mods.contains("worldedit")) {
            WorldEdit.onInitialize();
        }

        JsonObject mod;
        try (Reader reader = new InputStreamReader(
                Launcher.class.getClassLoader().getResourceAsStream("fabric.mod.json"), UTF_8)) {
            mod = JsonParser.parseReader(reader).getAsJsonObject();
        }
        loader.loadedMods.add(mod.get("id").getAsString());
        JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
        for (JsonElement name : entrypoints.getAsJsonArray("client")) {
            ((ClientModInitializer) create(name)).onInitializeClient();
        }
        for (JsonElement name : entrypoints.getAsJsonArray("modmenu")) {
            modMenuEntrypoints.add((ModMenuApi) create(name));
        }
        out.println("loaded " + mod.get("id").getAsString() + " with " + loader.loadedMods
                + "; keys " + KeyBindingHelper.BINDINGS + "; hud " + HudElementRegistry.ELEMENTS.keySet()
                + "; tick listeners " + ClientTickEvents.END_CLIENT_TICK.listeners().size()
                + "; receivers " + ClientPlayNetworking.RECEIVERS.keySet());
    }

    /**
     * Only a plain class name works here, while Fabric's default language adapter also takes
     * Class::member forms, which Class.forName rejects.
     */
    private static Object create(JsonElement className) throws ReflectiveOperationException {
        return Class.forName(className.getAsString()).getDeclaredConstructor().newInstance();
    }

    private void command(String[] words) throws Exception {
        String rest = words.length > 1 ? words[1] : "";
        switch (words[0]) {
            case "join" -> {
                client.networkHandler = new class_634(out);
                client.field_1724 = new class_746(out, "Player");
                client.field_1687 = new class_638();
                ClientPlayConnectionEvents.JOIN.listeners()
                        .forEach(listener -> listener.onPlayReady(client.networkHandler, null, client));
            }
            case "leave" -> {
                ClientPlayConnectionEvents.DISCONNECT.listeners()
                        .forEach(listener -> listener.onPlayDisconnect(client.networkHandler, client));
                client.networkHandler = null;
                client.field_1724 = null;
                client.field_1687 = null;
            }
            case "cui" -> {
                if (client.networkHandler == null) {
                    throw new IllegalStateException("not connected");
                }
                class_9139<class_9129, class_8710> codec = PayloadTypeRegistry.playS2C().codec(CUI_CHANNEL);
                if (codec == null) {
                    throw new IllegalStateException("no payload type " + CUI_CHANNEL);
                }
                class_8710 payload = codec.decode(new class_9129(Unpooled.wrappedBuffer(rest.getBytes(UTF_8))));
                if (!ClientPlayNetworking.receive(payload, client)) {
                    out.println("no receiver for " + CUI_CHANNEL);
                }
            }
            case "tick" -> {
                client.runTasks();
                ClientTickEvents.END_CLIENT_TICK.listeners().forEach(listener -> listener.onEndTick(client));
            }
            // GLFW's codes for letter and digit keys are their upper-case characters.
            case "key" -> KeyBindingHelper.BINDINGS.forEach(binding -> binding.press(Character.toUpperCase(rest.charAt(0))));
            case "render" -> {
                class_332 graphics = new class_332(out);
                HudElementRegistry.ELEMENTS.values().forEach(element -> element.render(graphics, null));
            }
            case "config" -> {
                // Only the first modmenu entrypoint is used, and it gets null as the parent
                // screen, where Mod Menu passes the screen it opens from.
                screen = (ConfigScreen) modMenuEntrypoints.get(0).getModConfigScreenFactory().create(null);
                out.println(screen);
            }
            case "set" -> {
                String[] option = rest.split(" ", 2);
                openScreen().set(option[0], option.length > 1 ? option[1] : "");
            }
            case "save" -> {
                openScreen().save();
                try (Stream<Path> files = Files.list(FabricLoader.getInstance().getConfigDir())) {
                    for (Path file : files.sorted().toList()) {
                        out.println(file.getFileName() + ": " + Files.readString(file));
                    }
                }
            }
            case "we" -> {
                if (!FabricLoader.getInstance().isModLoaded("worldedit") || client.field_1724 == null) {
                    throw new IllegalStateException("no WorldEdit in this world");
                }
                String[] pos = rest.split(" ");
                WorldEdit.getInstance().getSessionManager().getOrCreate(client.field_1724.method_5477().getString())
                        .select(world, pos[0].equals("pos1"), new BlockVector3(
                                Integer.parseInt(pos[1]), Integer.parseInt(pos[2]), Integer.parseInt(pos[3])));
            }
            default -> throw new IllegalArgumentException("unknown command " + words[0]);
        }
    }

    private ConfigScreen openScreen() {
        if (screen == null) {
            throw new IllegalStateException("no config screen open");
        }
        return screen;
    }
}

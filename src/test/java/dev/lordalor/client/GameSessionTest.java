/*
 * Runs scripted game sessions through standin.Launcher and checks their transcripts, in which each
 * command is echoed as "> command" and followed by its output. Each session is started by
 * reflection in a new URLClassLoader over the test class path. The cases cover startup, the
 * handshake, drawing, the toggle key, leaving, the settings screen, and sharing the worldedit:cui
 * channel with WorldEdit and WorldEditCUI.
 */
package dev.lordalor.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import net.fabricmc.loader.api.FabricLoader;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Launcher;

/**
 * The mod started by the stand-in game through its fabric.mod.json. Each session runs in a class
 * loader of its own, so no stand-in state carries over from one to the next.
 */
public class GameSessionTest {
    /**
     * Selects a cuboid with corner 0 at 10, 64, -5 and corner 1 at 12, 66, -3 plus volume 27, then
     * ticks so the HUD takes the events in.
     */
    private static final String CUBOID = "join\ncui s|cuboid\ncui p|0|10|64|-5\ncui +p|1|12|66|-3|27\ntick\n";
    /**
     * Lines sit 10 pixels apart, starting 4 pixels inside the fill at the default offset of 8; the
     * fill ends 14 below the last line, so 82 + 14 = 96.
     */
    private static final String CUBOID_PANEL = """
            fill 8,8 -> 208,96 #8C000000
            text 12,12 WorldEdit Selection
            text 12,22 Type: cuboid
            text 12,32 Status: complete
            text 12,42 Pos1: 10, 64, -5
            text 12,52 Pos2: 12, 66, -3
            text 12,62 Size: 3 x 3 x 3
            text 12,72 Bounds: 10, 64, -5 -> 12, 66, -3
            text 12,82 Volume: 27 blocks
            """;

    @TempDir
    Path gameDir;

    /**
     * The parent is the platform loader, so the mod, launcher and library classes load anew and
     * only JDK types such as the String result cross back; whichever public method of that name
     * getMethods lists first is invoked statically.
     */
    private static Object isolated(String className, String method, Object... args) throws Exception {
        URL[] classPath = Stream.of(System.getProperty("java.class.path").split(File.pathSeparator))
                .map(entry -> {
                    try {
                        return Path.of(entry).toUri().toURL();
                    } catch (java.net.MalformedURLException ex) {
                        throw new IllegalArgumentException(ex);
                    }
                })
                .toArray(URL[]::new);
        try (URLClassLoader loader = new URLClassLoader(classPath, ClassLoader.getPlatformClassLoader())) {
            for (Method candidate : loader.loadClass(className).getMethods()) {
                if (candidate.getName().equals(method)) {
                    // args is spread over the parameters, so the String[] built in play fills the
                    // varargs parameter of Launcher.play.
                    return candidate.invoke(null, args);
                }
            }
            throw new NoSuchMethodException(method);
        }
    }

    private String play(String script, String... mods) throws Exception {
        // --mods is added only when mods are named, joined by commas, e.g. worldedit,worldeditcui.
        String[] args = Stream.concat(Stream.of("--gameDir", gameDir.toString()),
                mods.length == 0 ? Stream.empty() : Stream.of("--mods", String.join(",", mods))).toArray(String[]::new);
        return (String) isolated("standin.Launcher", "play", script, args);
    }

    /** The part of a transcript after the last run of a command. */
    private static String after(String transcript, String command) {
        // Skips the echo line, whose "> " and newline add 3 to the command's length: for render, 9
        // characters.
        return transcript.substring(transcript.lastIndexOf("> " + command + "\n") + command.length() + 3);
    }

    @Test
    void startRegistersEverythingAndReadsTheConfig() throws Exception {
        Files.createDirectories(gameDir.resolve("config"));
        Files.writeString(gameDir.resolve("config/we-selection-hud.json"), "{\"offsetX\": 30}");
        String out = play("join\ntick\nrender");
        assertTrue(out.startsWith("loaded we-selection-hud with [we-selection-hud]; keys [Toggle Selection HUD [H] in "
                + "WE Selection HUD]; hud [we-selection-hud:selection_hud]; tick listeners 1; receivers [worldedit:cui]\n"), out);
        // The same 140-wide one-line box as 8 to 148 at the default offset, moved to start at 30
        // with its text at 34.
        assertEquals("fill 30,8 -> 170,26 #8C000000\ntext 34,12 No WorldEdit selection\n", after(out, "render"));
    }

    @Test
    void joinSendsTheHandshake() throws Exception {
        assertEquals("sent worldedit:cui v|3\n", after(play("join"), "join"));
    }

    @Test
    void cuiEventsDrawThePanelAfterATick() throws Exception {
        // Before the tick the panel still reads No WorldEdit selection, so received events show
        // only after a tick.
        String out = play(CUBOID.replace("tick\n", "render\ntick\nrender"));
        assertTrue(out.contains("> render\nfill 8,8 -> 148,26 #8C000000\ntext 12,12 No WorldEdit selection\n> tick"), out);
        assertEquals(CUBOID_PANEL, after(out, "render"));
    }

    @Test
    void keyTogglesTheHud() throws Exception {
        String out = play(CUBOID + "key h\ntick\nrender\nkey h\ntick\nrender");
        // A key press acts on the next tick, which reports the new state; a render while the HUD
        // is off prints nothing.
        assertTrue(out.contains("> key h\n> tick\naction bar: Selection HUD: OFF\n> render\n> key h\n"
                + "> tick\naction bar: Selection HUD: ON\n> render\n" + CUBOID_PANEL), out);
    }

    @Test
    void leaveClearsTheSelection() throws Exception {
        String out = play(CUBOID + "leave\ntick\nrender\njoin\ntick\nrender");
        String empty = "fill 8,8 -> 148,26 #8C000000\ntext 12,12 No WorldEdit selection\n";
        assertTrue(out.contains("> render\n" + empty + "> join"), out);
        assertEquals(empty, after(out, "render"));
    }

    @Test
    void configScreenSavesAndTheNextRenderAndStartUseIt() throws Exception {
        // The screen refuses 4001, so the saved file keeps offsetY at 8; the key turns the HUD off
        // before the save.
        String out = play(CUBOID + "config\nset offset_x 20\nset background_opacity 64\nset offset_y 4001\n"
                + "key h\ntick\nsave\nrender");
        assertTrue(out.contains("screen WE Selection HUD Settings\nDisplay\n"
                + "  Enable Selection HUD (enable_selection_hud): true (default true)\n"), out);
        assertTrue(out.contains("\nContent\n  Max Vertices Shown (max_vertices_shown): 8 (default 8, 1 to 64)\n"), out);
        assertTrue(out.contains("error: offset_y takes 0 to 4000"), out);
        assertTrue(out.contains("\"offsetX\": 20,\n  \"offsetY\": 8,"), out);
        // Saving resets the key's toggle from hudEnabledByDefault.
        assertTrue(after(out, "render").startsWith("fill 20,8 -> 220,96 #40000000\ntext 24,12 WorldEdit Selection\n"), out);

        // Same game folder, so the first render already uses the saved offset and opacity.
        out = play(CUBOID + "render\nconfig\nset enable_selection_hud false\nsave\nrender");
        assertTrue(out.contains("> render\nfill 20,8 -> 220,96 #40000000\n"), out);
        assertEquals("", after(out, "render"));
    }

    @Test
    void worldEditCuiHandsEventsToTheHud() throws Exception {
        // No handshake line follows join when WorldEditCUI is loaded, yet the full panel still
        // appears.
        String out = play(CUBOID + "render", "worldeditcui");
        assertTrue(out.contains("> join\n> cui s|cuboid\n"), out);
        assertEquals(CUBOID_PANEL, after(out, "render"));
    }

    @Test
    void worldEditAloneShowsTheLocalSelection() throws Exception {
        // The panel comes from WorldEdit's own selection, with its position lines shown as given;
        // volume 72 is 4 x 3 x 6.
        String out = play("join\ncui s|cuboid\nwe pos1 0 64 0\ntick\nrender\nwe pos2 3 66 5\ntick\nrender", "worldedit");
        // WorldEdit took the channel first: the mod neither sends a handshake nor receives.
        assertTrue(out.contains("receivers []\n> join\n> cui s|cuboid\nno receiver for worldedit:cui\n"), out);
        assertTrue(out.contains("> render\nfill 8,8 -> 148,56 #8C000000\ntext 12,12 WorldEdit Selection\n"
                + "text 12,22 Type: cuboid\ntext 12,32 Status: incomplete\ntext 12,42 Position 1: (0, 64, 0)\n"), out);
        assertEquals("""
                fill 8,8 -> 184,86 #8C000000
                text 12,12 WorldEdit Selection
                text 12,22 Type: cuboid
                text 12,32 Status: complete
                text 12,42 Position 1: (0, 64, 0)
                text 12,52 Position 2: (3, 66, 5)
                text 12,62 Bounds: 0, 64, 0 -> 3, 66, 5
                text 12,72 Volume: 72 blocks
                """, after(out, "render"));
    }

    @Test
    void cuiEventsComeBeforeTheLocalSelection() throws Exception {
        // substring(5) drops the join at the start of CUBOID, since the script has already joined;
        // after leave and rejoin, only the local pos1 remains to show.
        String out = play("join\nwe pos1 0 64 0\n" + CUBOID.substring(5) + "render\nleave\njoin\ntick\nrender",
                "worldedit", "worldeditcui");
        assertTrue(out.contains(CUBOID_PANEL + "> leave"), out);
        assertTrue(after(out, "render").contains("Position 1: (0, 64, 0)"), out);
    }

    @Test
    void modOwnsTheChannelWhenTheHandlerLookupFails() throws Exception {
        // Runs the helper below inside a fresh loader, so the FabricLoader it changes belongs to
        // that session alone.
        String out = (String) isolated(GameSessionTest.class.getName(), "playWithWorldEditUnstarted", CUBOID + "render");
        assertTrue(out.contains("> join\nsent worldedit:cui v|3\n"), out);
        assertEquals(CUBOID_PANEL, after(out, "render"));
    }

    /** WorldEdit counts as loaded but never starts, so the channel is free and WorldEditCUI absent. */
    public static String playWithWorldEditUnstarted(String script) throws Exception {
        FabricLoader.getInstance().loadedMods.add("worldedit");
        // A plain temporary folder, since a static method cannot use the gameDir field.
        return Launcher.play(script, "--gameDir", Files.createTempDirectory("game").toString());
    }
}

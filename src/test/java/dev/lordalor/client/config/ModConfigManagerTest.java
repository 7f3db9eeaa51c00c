/*
 * Checks the config file's round trip, clamping and defaults, with FabricLoader's config folder
 * pointed into a fresh temporary directory before each test.
 */
package dev.lordalor.client.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import dev.lordalor.selectionhud.config.SelectionHudConfig;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ModConfigManagerTest {
    @TempDir
    Path dir;

    @BeforeEach
    void useTempConfigDir() {
        // The folder does not exist yet, so save must create it, and load first meets no file.
        FabricLoader.getInstance().configDir = dir.resolve("config");
    }

    @Test
    void savedConfigLoadsBack() {
        SelectionHudConfig config = new SelectionHudConfig();
        config.offsetX = 20;
        config.showBounds = false;
        SelectionHudConfig.set(config);
        ModConfigManager.save();
        // Resetting to defaults first means only load can bring back the saved values.
        SelectionHudConfig.set(new SelectionHudConfig());

        ModConfigManager.load();

        assertEquals(20, SelectionHudConfig.get().offsetX);
        assertFalse(SelectionHudConfig.get().showBounds);
    }

    @Test
    void loadClampsAndFillsMissingValues() throws Exception {
        Files.createDirectories(dir.resolve("config"));
        // Each value is out of range: -5 rises to 0, 999 falls to 255, 0 rises to 1 and 9 falls to
        // 4; the missing offsetY keeps its default of 8.
        Files.writeString(dir.resolve("config/we-selection-hud.json"),
                "{\"offsetX\": -5, \"backgroundOpacity\": 999, \"maxVerticesShown\": 0, \"cylinderDecimalPlaces\": 9}");

        ModConfigManager.load();

        SelectionHudConfig config = SelectionHudConfig.get();
        assertEquals(0, config.offsetX);
        assertEquals(255, config.backgroundOpacity);
        assertEquals(1, config.maxVerticesShown);
        assertEquals(4, config.cylinderDecimalPlaces);
        assertEquals(8, config.offsetY);
    }

    @Test
    void missingOrUnreadableFileGivesDefaults() throws Exception {
        SelectionHudConfig.get().offsetX = 99;
        ModConfigManager.load();
        assertEquals(8, SelectionHudConfig.get().offsetX);

        Files.createDirectories(dir.resolve("config"));
        // Truncated JSON with a string where a number belongs fails to parse and also yields
        // defaults.
        Files.writeString(dir.resolve("config/we-selection-hud.json"), "{\"offsetX\": \"far\"");
        SelectionHudConfig.get().offsetX = 99;
        ModConfigManager.load();
        assertEquals(8, SelectionHudConfig.get().offsetX);
    }
}

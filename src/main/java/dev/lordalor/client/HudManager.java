/*
 * Holds the HUD's visibility flag and the latest selection snapshot. The client tick writes the
 * snapshot through update and clear, and the renderer reads it through snapshot() and config().
 * Visibility starts at config.hudEnabledByDefault, flips on each toggle, and applyConfig resets it
 * to that default.
 */
package dev.lordalor.client;

import dev.lordalor.selection.SelectionSnapshot;
import dev.lordalor.selectionhud.config.SelectionHudConfig;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Owns the HUD visibility and caches the latest selection snapshot
 * for the renderer.
 */
@Environment(EnvType.CLIENT)
public final class HudManager {
    private final SelectionHudConfig config;
    private boolean visible;
    /**
     * Starts empty so the renderer has a value before the first tick.
     */
    private SelectionSnapshot snapshot = SelectionSnapshot.empty();

    public HudManager(SelectionHudConfig config) {
        this.config = config;
        this.visible = config.hudEnabledByDefault;
    }

    public void update(SelectionSnapshot newSnapshot) {
        this.snapshot = newSnapshot;
    }

    public void clear() {
        this.snapshot = SelectionSnapshot.empty();
    }

    public SelectionSnapshot snapshot() {
        return snapshot;
    }

    public boolean isVisible() {
        return visible;
    }

    public void toggleVisibility() {
        visible = !visible;
    }

    public SelectionHudConfig config() {
        return config;
    }

    /**
     * Any toggle is lost here: with a default of true, toggling off and then saving the config
     * shows the HUD again.
     */
    public void applyConfig() {
        // Reset visibility from the saved config.
        this.visible = config.hudEnabledByDefault;
    }
}

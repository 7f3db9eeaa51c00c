/*
 * Client entry point. It registers the key binding, loads the config, and creates one
 * CuiSelectionState that CuiNetworking writes and SelectionProvider reads. It also attaches a HUD
 * element before the chat layer and hooks the end of each client tick. Each tick handles toggle
 * presses, then clears or refreshes the cached snapshot. Each frame draws that cached snapshot
 * only when both the config switch and the visibility flag allow it.
 */
package dev.lordalor.client;

import static dev.lordalor.WeSelectionHud.MOD_ID;

import dev.lordalor.client.config.ModConfigManager;
import dev.lordalor.cui.CuiSelectionState;
import dev.lordalor.selectionhud.config.SelectionHudConfig;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.VanillaHudElements;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;

@Environment(EnvType.CLIENT)
public final class WeSelectionHudClient implements ClientModInitializer {
    /**
     * Static so the static tick and onConfigSaved can reach them; they stay null until
     * initialisation, which is why onConfigSaved checks for null.
     */
    private static HudManager hudManager;
    private static SelectionProvider selectionProvider;

    @Override
    public void onInitializeClient() {
        ModKeyBindings.register();
        // The config must be loaded before SelectionHudConfig.get() so HudManager reads the saved
        // default visibility.
        ModConfigManager.load();

        SelectionHudConfig config = SelectionHudConfig.get();
        CuiSelectionState cuiState = new CuiSelectionState();
        hudManager = new HudManager(config);
        selectionProvider = new SelectionProvider(cuiState);

        SelectionHudRenderer renderer = new SelectionHudRenderer();

        new CuiNetworking(cuiState).register();

        HudElementRegistry.attachElementBefore(
                VanillaHudElements.CHAT,
                class_2960.method_60655(MOD_ID, "selection_hud"),
                (graphics, deltaTracker) -> {
                    // The enable switch comes fresh from SelectionHudConfig.get() each frame,
                    // while layout comes from the config object held by HudManager.
                    if (!SelectionHudConfig.get().enableSelectionHud || !hudManager.isVisible()) {
                        return;
                    }
                    renderer.render(graphics, hudManager.snapshot(), hudManager.config());
                }
        );

        ClientTickEvents.END_CLIENT_TICK.register(WeSelectionHudClient::tick);
    }

    public static void onConfigSaved() {
        if (hudManager != null) {
            hudManager.applyConfig();
        }
    }

    private static void tick(class_310 client) {
        // Looping handles every press queued since the last tick; two presses in one tick restore
        // the original visibility and show two messages.
        while (ModKeyBindings.TOGGLE_HUD.method_1436()) {
            hudManager.toggleVisibility();
            if (client.field_1724 != null) {
                client.field_1724.method_7353(
                        class_2561.method_43470("Selection HUD: " +
                                (hudManager.isVisible() ? "ON" : "OFF")),
                        true
                );
            }
        }

        // With no player or no world the snapshot is cleared so a stale selection isn't shown;
        // this also keeps capture from dereferencing a null field_1724.
        if (client.field_1724 == null || client.field_1687 == null) {
            hudManager.clear();
            return;
        }

        hudManager.update(selectionProvider.capture(client));
    }
}

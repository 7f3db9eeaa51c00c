/*
 * Registers one key binding, default key H, under a category id built from MOD_ID and "main".
 * TOGGLE_HUD is null until register() runs, so register() must run before the tick polls the
 * binding.
 */
package dev.lordalor.client;

import static dev.lordalor.WeSelectionHud.MOD_ID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public final class ModKeyBindings {
    public static class_304 TOGGLE_HUD;

    private ModKeyBindings() {
    }

    public static void register() {
        TOGGLE_HUD = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.we-selection-hud.toggle",
                GLFW.GLFW_KEY_H,
                class_304.class_11900.method_74698(
                        class_2960.method_60655(MOD_ID, "main"))
        ));
    }
}

/*
 * Turns the snapshot into text lines with HudLineBuilder, sizes a box to the widest line, fills it
 * with a black background whose alpha comes from the config, and then draws each line with a
 * shadow.
 */
package dev.lordalor.client;

import dev.lordalor.selection.SelectionSnapshot;
import dev.lordalor.selection.hud.HudLineBuilder;
import dev.lordalor.selectionhud.config.SelectionHudConfig;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;

/**
 * Draws a minimal text panel with a translucent background at the
 * configured offset.
 */
@Environment(EnvType.CLIENT)
public final class SelectionHudRenderer {
    private static final int LINE_HEIGHT = 10;
    private static final int PADDING = 4;

    public void render(class_332 graphics, SelectionSnapshot snapshot, SelectionHudConfig config) {
        List<String> lines = HudLineBuilder.build(snapshot, config);
        if (lines.isEmpty()) {
            return;
        }

        // The box is the widest line plus PADDING on each side. Example: a widest line of 100 px
        // with 3 lines gives a box of 108 by 38.
        int maxWidth = 0;
        class_327 font = class_310.method_1551().field_1772;
        for (String line : lines) {
            maxWidth = Math.max(maxWidth, font.method_1727(line));
        }

        int boxWidth = maxWidth + PADDING * 2;
        int boxHeight = lines.size() * LINE_HEIGHT + PADDING * 2;
        int x = config.offsetX;
        int y = config.offsetY;

        // Only the low 8 bits of the opacity are used, as alpha, over black. Example: 128 gives
        // 0x80000000, and 300 wraps to 44.
        int bgColor = (config.backgroundOpacity & 0xFF) << 24;
        graphics.method_25294(x, y, x + boxWidth, y + boxHeight, bgColor);

        int textY = y + PADDING;
        for (String line : lines) {
            // Text is opaque white, and each line sits LINE_HEIGHT pixels below the one before.
            graphics.method_51433(font, line, x + PADDING, textY, 0xFFFFFFFF, true);
            textY += LINE_HEIGHT;
        }
    }
}

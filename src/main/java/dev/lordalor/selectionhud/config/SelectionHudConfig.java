/*
 * Holds mutable HUD settings behind one static instance, which get returns and set replaces. clamp
 * pulls the numeric fields into fixed ranges.
 */
package dev.lordalor.selectionhud.config;

public final class SelectionHudConfig {
    public boolean hudEnabledByDefault = true;
    public boolean enableSelectionHud = true;
    public int offsetX = 8;
    public int offsetY = 8;
    public int maxVerticesShown = 8;
    public boolean showBounds = true;
    public int backgroundOpacity = 140;
    public int cylinderDecimalPlaces = 1;

    private static SelectionHudConfig instance = new SelectionHudConfig();

    public static SelectionHudConfig get() {
        return instance;
    }

    public static void set(SelectionHudConfig config) {
        instance = config;
    }

    /**
     * Only these five numeric fields are bounded: for example, maxVerticesShown 0 becomes 1 and
     * opacity 300 becomes 255.
     */
    public void clamp() {
        offsetX = clamp(offsetX, 0, 4000);
        offsetY = clamp(offsetY, 0, 4000);
        maxVerticesShown = clamp(maxVerticesShown, 1, 64);
        backgroundOpacity = clamp(backgroundOpacity, 0, 255);
        cylinderDecimalPlaces = clamp(cylinderDecimalPlaces, 0, 4);
    }

    /**
     * Applies the upper bound first, then the lower, so 70 in the range 1 to 64 yields 64.
     */
    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }
}

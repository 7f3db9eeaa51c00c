package dev.lordalor;

/**
 * Constants shared across the mod.
 */
public final class WeSelectionHud {
    /**
     * Namespace used for the key binding category and the HUD element id.
     */
    public static final String MOD_ID = "we-selection-hud";
    /** Protocol version sent by the client on connect. */
    public static final int CUI_PROTOCOL_VERSION = 3;

    private WeSelectionHud() {
    }
}

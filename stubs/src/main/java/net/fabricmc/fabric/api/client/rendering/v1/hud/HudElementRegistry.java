package net.fabricmc.fabric.api.client.rendering.v1.hud;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_2960;

/** Stand-in for Fabric API's HUD element registry; the launcher draws no vanilla elements. */
public final class HudElementRegistry {
    public static final Map<class_2960, HudElement> ELEMENTS = new LinkedHashMap<>();

    private HudElementRegistry() {
    }

    public static void attachElementBefore(class_2960 beforeThis, class_2960 id, HudElement element) {
        ELEMENTS.put(id, element);
    }
}

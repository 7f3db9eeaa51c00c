package me.shedaniel.clothconfig2.api;

import net.minecraft.class_2561;

/** Stand-in for Cloth Config's entry builder: toggles, int fields and int sliders. */
public final class ConfigEntryBuilder {
    public static ConfigEntryBuilder create() {
        return new ConfigEntryBuilder();
    }

    /**
     * Cloth Config returns a builder needing build(); this returns the entry.
     */
    public ConfigEntry<Boolean> startBooleanToggle(class_2561 label, boolean value) {
        return new ConfigEntry<>(label, value);
    }

    public ConfigEntry<Integer> startIntField(class_2561 label, int value) {
        return new ConfigEntry<>(label, value);
    }

    public ConfigEntry<Integer> startIntSlider(class_2561 label, int value, int min, int max) {
        return new ConfigEntry<>(label, value).setMin(min).setMax(max);
    }
}

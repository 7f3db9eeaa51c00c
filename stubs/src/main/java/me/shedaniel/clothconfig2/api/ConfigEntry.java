package me.shedaniel.clothconfig2.api;

import java.util.function.Consumer;

import net.minecraft.class_2561;

/**
 * Stand-in for a Cloth Config entry and its builder in one: label, value, default and bounds;
 * set() takes a typed-in value, save() hands the value to the save consumer.
 */
public final class ConfigEntry<T> {
    private final class_2561 label;
    private T value;
    private T defaultValue;
    private int min = Integer.MIN_VALUE;
    private int max = Integer.MAX_VALUE;
    private Consumer<T> saveConsumer = value -> { };

    ConfigEntry(class_2561 label, T value) {
        this.label = label;
        this.value = value;
        this.defaultValue = value;
    }

    public ConfigEntry<T> setDefaultValue(T defaultValue) {
        this.defaultValue = defaultValue;
        return this;
    }

    public ConfigEntry<T> setMin(int min) {
        this.min = min;
        return this;
    }

    public ConfigEntry<T> setMax(int max) {
        this.max = max;
        return this;
    }

    /**
     * Drops the tooltip, which Cloth Config shows on hover.
     */
    public ConfigEntry<T> setTooltip(class_2561... tooltip) {
        return this;
    }

    public ConfigEntry<T> setSaveConsumer(Consumer<T> saveConsumer) {
        this.saveConsumer = saveConsumer;
        return this;
    }

    /**
     * Returns this same object, whereas Cloth Config's builders make a separate entry.
     */
    public ConfigEntry<T> build() {
        return this;
    }

    /** The last part of the label's key, e.g. offset_x. */
    public String option() {
        return label.text().substring(label.text().lastIndexOf('.') + 1);
    }

    @SuppressWarnings("unchecked")
    public void set(String text) {
        if (value instanceof Boolean) {
            if (!text.equals("true") && !text.equals("false")) {
                throw new IllegalArgumentException(option() + " takes true or false");
            }
            value = (T) Boolean.valueOf(text);
            return;
        }
        int number = Integer.parseInt(text);
        if (number < min || number > max) {
            throw new IllegalArgumentException(option() + " takes " + min + " to " + max);
        }
        value = (T) Integer.valueOf(number);
    }

    public void save() {
        saveConsumer.accept(value);
    }

    @Override
    public String toString() {
        return label.getString() + " (" + option() + "): " + value + " (default " + defaultValue
                + (value instanceof Integer ? ", " + min + " to " + max : "") + ")";
    }
}

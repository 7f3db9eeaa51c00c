/*
 * Builds the Cloth Config screen for the mod's settings, with a display category and a content
 * category. Each entry starts from the current field of the shared SelectionHudConfig.get()
 * instance. Its save consumer writes the edited value straight back into that same object. On
 * save, Cloth Config runs those consumers before the saving runnable, so the runnable persists a
 * config that already holds the new values and then notifies the client.
 */
package dev.lordalor.client.config;

import dev.lordalor.client.WeSelectionHudClient;
import dev.lordalor.selectionhud.config.SelectionHudConfig;

import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public final class ModConfigScreenFactory {

    /**
     * Only the static create method is used; the private constructor keeps the class from being
     * instantiated.
     */
    private ModConfigScreenFactory() {
    }

    /**
     * Builds a new screen on each call and reads the config at that moment, so reopening the
     * screen shows values saved earlier; parent is the screen Cloth Config returns to when this
     * one closes.
     */
    public static class_437 create(class_437 parent) {
        SelectionHudConfig config = SelectionHudConfig.get();
        ConfigEntryBuilder entryBuilder = ConfigEntryBuilder.create();
        ConfigBuilder builder = ConfigBuilder.create()
                .setParentScreen(parent)
                .setTitle(class_2561.method_43471("title.we-selection-hud.config"))
                .setSavingRunnable(() -> {
                    // Saving comes before the client callback, so
                    // WeSelectionHudClient.onConfigSaved is reached only after
                    // ModConfigManager.save has returned; if save throws, the callback does not
                    // run.
                    ModConfigManager.save();
                    WeSelectionHudClient.onConfigSaved();
                });

        ConfigCategory displayCategory = builder.getOrCreateCategory(class_2561.method_43471("category.we-selection-hud.display"));
        ConfigCategory contentCategory = builder.getOrCreateCategory(class_2561.method_43471("category.we-selection-hud.content"));

        // setDefaultValue sets the value a reset restores, not the starting value, which always
        // comes from config.
        displayCategory.addEntry(entryBuilder.startBooleanToggle(class_2561.method_43471("option.we-selection-hud.enable_selection_hud"), config.enableSelectionHud)
                .setDefaultValue(true)
                .setTooltip(class_2561.method_43471("option.we-selection-hud.enable_selection_hud.tooltip"))
                .setSaveConsumer(value -> config.enableSelectionHud = value)
                .build());
        displayCategory.addEntry(entryBuilder.startBooleanToggle(class_2561.method_43471("option.we-selection-hud.hud_enabled_default"), config.hudEnabledByDefault)
                .setDefaultValue(true)
                .setTooltip(class_2561.method_43471("option.we-selection-hud.hud_enabled_default.tooltip"))
                .setSaveConsumer(value -> config.hudEnabledByDefault = value)
                .build());
        // Offsets are limited to 0 through 4000, and the field reports values outside setMin and
        // setMax as errors, so a negative offset cannot be saved from here.
        displayCategory.addEntry(entryBuilder.startIntField(class_2561.method_43471("option.we-selection-hud.offset_x"), config.offsetX)
                .setDefaultValue(8)
                .setMin(0)
                .setMax(4000)
                .setTooltip(class_2561.method_43471("option.we-selection-hud.offset_x.tooltip"))
                .setSaveConsumer(value -> config.offsetX = value)
                .build());
        displayCategory.addEntry(entryBuilder.startIntField(class_2561.method_43471("option.we-selection-hud.offset_y"), config.offsetY)
                .setDefaultValue(8)
                .setMin(0)
                .setMax(4000)
                .setTooltip(class_2561.method_43471("option.we-selection-hud.offset_y.tooltip"))
                .setSaveConsumer(value -> config.offsetY = value)
                .build());
        // The slider spans 0 to 255, the full range of one byte, with 140 as its reset value.
        displayCategory.addEntry(entryBuilder.startIntSlider(class_2561.method_43471("option.we-selection-hud.background_opacity"), config.backgroundOpacity, 0, 255)
                .setDefaultValue(140)
                .setTooltip(class_2561.method_43471("option.we-selection-hud.background_opacity.tooltip"))
                .setSaveConsumer(value -> config.backgroundOpacity = value)
                .build());

        // At least one vertex is always allowed, up to 64.
        contentCategory.addEntry(entryBuilder.startIntSlider(class_2561.method_43471("option.we-selection-hud.max_vertices_shown"), config.maxVerticesShown, 1, 64)
                .setDefaultValue(8)
                .setTooltip(class_2561.method_43471("option.we-selection-hud.max_vertices_shown.tooltip"))
                .setSaveConsumer(value -> config.maxVerticesShown = value)
                .build());
        contentCategory.addEntry(entryBuilder.startBooleanToggle(class_2561.method_43471("option.we-selection-hud.show_bounds"), config.showBounds)
                .setDefaultValue(true)
                .setTooltip(class_2561.method_43471("option.we-selection-hud.show_bounds.tooltip"))
                .setSaveConsumer(value -> config.showBounds = value)
                .build());
        // A slider cannot leave its range, so decimal places stay within 0 to 4.
        contentCategory.addEntry(entryBuilder.startIntSlider(class_2561.method_43471("option.we-selection-hud.cylinder_decimal_places"), config.cylinderDecimalPlaces, 0, 4)
                .setDefaultValue(1)
                .setTooltip(class_2561.method_43471("option.we-selection-hud.cylinder_decimal_places.tooltip"))
                .setSaveConsumer(value -> config.cylinderDecimalPlaces = value)
                .build());

        return builder.build();
    }
}

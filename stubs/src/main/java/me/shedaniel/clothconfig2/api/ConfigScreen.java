package me.shedaniel.clothconfig2.api;

import java.util.List;
import java.util.Collection;
import java.util.stream.Collectors;

import net.minecraft.class_2561;
import net.minecraft.class_437;

/** Stand-in for the screen Cloth Config builds: set an entry by option, save, print. */
public final class ConfigScreen extends class_437 {
    private final List<ConfigCategory> categories;
    private final Runnable savingRunnable;

    ConfigScreen(class_2561 title, Collection<ConfigCategory> categories, Runnable savingRunnable) {
        super(title);
        this.categories = List.copyOf(categories);
        this.savingRunnable = savingRunnable;
    }

    /**
     * Cloth Config's own screen has no set by option name or printing toString; this stub adds
     * both, and set throws for an unknown option.
     */
    public void set(String option, String value) {
        entries().stream().filter(entry -> entry.option().equals(option)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("no option " + option))
                .set(value);
    }

    public void save() {
        entries().forEach(ConfigEntry::save);
        savingRunnable.run();
    }

    private List<ConfigEntry<?>> entries() {
        return categories.stream().flatMap(category -> category.entries.stream()).toList();
    }

    @Override
    public String toString() {
        return "screen " + title.getString() + categories.stream()
                .map(category -> "\n" + category.name.getString() + category.entries.stream()
                        .map(entry -> "\n  " + entry).collect(Collectors.joining()))
                .collect(Collectors.joining());
    }
}

package net.minecraft;

/** Stand-in for the game's screen: only its title. */
public class class_437 {
    protected final class_2561 title;

    protected class_437(class_2561 title) {
        this.title = title;
    }
}

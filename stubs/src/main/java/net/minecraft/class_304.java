package net.minecraft;

/** Stand-in for the game's key binding: counts the presses of its key until they are taken. */
public class class_304 {
    private final String translationKey;
    private final int code;
    private final class_11900 category;
    private int presses;

    public class_304(String translationKey, int code, class_11900 category) {
        this.translationKey = translationKey;
        this.code = code;
        this.category = category;
    }

    public boolean method_1436() {
        if (presses == 0) {
            return false;
        }
        presses--;
        return true;
    }

    public void press(int key) {
        if (key == code) {
            presses++;
        }
    }

    @Override
    public String toString() {
        return class_2561.method_43471(translationKey).getString() + " [" + (char) code + "] in "
                + class_2561.method_43471("key.category." + category.id().namespace() + "."
                + category.id().path()).getString();
    }

    /** Stand-in for the key binding category. */
    public record class_11900(class_2960 id) {
        public static class_11900 method_74698(class_2960 id) {
            return new class_11900(id);
        }
    }
}

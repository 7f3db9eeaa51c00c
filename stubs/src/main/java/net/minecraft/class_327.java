package net.minecraft;

/** Stand-in for the game's font: every character is 6 pixels wide. */
public class class_327 {
    public int method_1727(String text) {
        return text.codePointCount(0, text.length()) * 6;
    }
}

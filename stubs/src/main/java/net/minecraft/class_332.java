package net.minecraft;

import java.io.PrintStream;

/** Stand-in for the game's draw context: prints each fill and text instead of drawing it. */
public class class_332 {
    private final PrintStream out;

    public class_332(PrintStream out) {
        this.out = out;
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        out.printf("fill %d,%d -> %d,%d #%08X%n", x1, y1, x2, y2, color);
    }

    public void method_51433(class_327 font, String text, int x, int y, int color, boolean shadow) {
        out.printf("text %d,%d %s%n", x, y, text);
    }
}

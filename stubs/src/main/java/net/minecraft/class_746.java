package net.minecraft;

import java.io.PrintStream;

/** Stand-in for the client's player: its name, and the action bar it prints to. */
public class class_746 {
    private final PrintStream out;
    private final String name;

    public class_746(PrintStream out, String name) {
        this.out = out;
        this.name = name;
    }

    public class_2561 method_5477() {
        return class_2561.method_43470(name);
    }

    public void method_7353(class_2561 message, boolean actionBar) {
        out.println((actionBar ? "action bar: " : "chat: ") + message.getString());
    }
}

package net.minecraft;

import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import io.netty.buffer.ByteBuf;

/** Stand-in for the client's connection to a server: prints what it sends. */
public class class_634 {
    private final PrintStream out;

    public class_634(PrintStream out) {
        this.out = out;
    }

    public void send(class_2960 channel, ByteBuf bytes) {
        out.println("sent " + channel + " " + bytes.toString(StandardCharsets.UTF_8));
    }
}

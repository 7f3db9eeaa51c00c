package net.minecraft;

import io.netty.buffer.ByteBuf;

/** Stand-in for the game's registry-aware packet buffer; this stand-in has no registries. */
public class class_9129 extends class_2540 {
    public class_9129(ByteBuf buf) {
        super(buf);
    }
}

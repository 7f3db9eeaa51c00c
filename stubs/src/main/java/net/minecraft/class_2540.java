package net.minecraft;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.WrappedByteBuf;

/** Stand-in for the game's packet buffer: netty's buffer with the two calls the mod makes. */
public class class_2540 extends WrappedByteBuf {
    public class_2540(ByteBuf buf) {
        super(buf);
    }

    public class_2540 method_52988(int readerIndex) {
        readerIndex(readerIndex);
        return this;
    }

    public class_2540 method_52983(byte[] bytes) {
        writeBytes(bytes);
        return this;
    }
}

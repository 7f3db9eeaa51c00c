/*
 * Checks the wire text of CUI events in a class_9129 wrapped around a Netty buffer: an optional +
 * marks a multi event, then comes the type, then each argument after a |.
 */
package dev.lordalor.client.network;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.List;

import io.netty.buffer.Unpooled;
import net.minecraft.class_9129;
import org.junit.jupiter.api.Test;

class CuiEventPayloadTest {
    private static class_9129 buffer(String raw) {
        return new class_9129(Unpooled.wrappedBuffer(raw.getBytes(UTF_8)));
    }

    @Test
    void decodesMultiAndEmptyFieldsAndConsumesTheBuffer() {
        // "0||" gives three arguments, with the trailing empty ones kept.
        class_9129 buf = buffer("+p2|0||");
        assertEquals(new CuiEventPayload(true, "p2", List.of("0", "", "")), CuiEventPayload.CODEC.decode(buf));
        assertEquals(0, buf.readableBytes());
        assertEquals(new CuiEventPayload(false, "s", List.of()), CuiEventPayload.CODEC.decode(buffer("s")));
    }

    @Test
    void refusesAnEmptyPayload() {
        assertThrows(IllegalStateException.class, () -> CuiEventPayload.CODEC.decode(buffer("")));
    }

    @Test
    void encodesTheSameForm() {
        class_9129 buf = new class_9129(Unpooled.buffer());
        CuiEventPayload.CODEC.encode(buf, new CuiEventPayload(true, "p", List.of("0", "", "3")));
        CuiEventPayload.CODEC.encode(buf, new CuiEventPayload("v", "3"));
        // Encoding adds no separator or length, so the two events run together; the two-argument
        // constructor gives a non-multi event.
        assertEquals("+p|0||3v|3", buf.toString(UTF_8));
    }
}

/*
 * Carries one WorldEdit CUI message on the worldedit:cui channel as a single UTF-8 string: an
 * optional '+' flag, an event type, then arguments, all joined by '|'. read decodes that text into
 * the record, and write encodes it back in the same layout.
 */
package dev.lordalor.client.network;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

@Environment(EnvType.CLIENT)
public record CuiEventPayload(boolean multi, String eventType, List<String> args) implements class_8710 {
    public static final class_8710.class_9154<CuiEventPayload> TYPE = new class_8710.class_9154<>(class_2960.method_60655("worldedit", "cui"));
    public static final class_9139<class_9129, CuiEventPayload> CODEC = class_8710.method_56484(CuiEventPayload::write, CuiEventPayload::read);

    public CuiEventPayload(String eventType, String... args) {
        this(false, eventType, List.of(args));
    }

    /**
     * List.copyOf stores an unmodifiable copy and throws on a null list or a null element.
     */
    public CuiEventPayload {
        args = List.copyOf(args);
    }

    /**
     * Decodes every readable byte as one message; for example, "+p|0|1|2|3" gives multi true, type
     * "p" and args [0, 1, 2, 3]. An empty buffer throws.
     */
    private static CuiEventPayload read(class_2540 buf) {
        int readable = buf.readableBytes();
        if (readable <= 0) {
            throw new IllegalStateException("Empty CUI payload");
        }
        int startIndex = buf.readerIndex();
        String raw = buf.toString(startIndex, readable, StandardCharsets.UTF_8);
        buf.method_52988(startIndex + readable);

        // The limit -1 keeps trailing empty fields, so "s|" yields args [""] rather than none.
        String[] parts = raw.split("\\|", -1);
        boolean multi = !parts[0].isEmpty() && parts[0].charAt(0) == '+';
        String eventType = multi ? parts[0].substring(1) : parts[0];
        List<String> args = parts.length > 1
                ? List.of(Arrays.copyOfRange(parts, 1, parts.length))
                : List.of();
        return new CuiEventPayload(multi, eventType, args);
    }

    /**
     * Produces the layout that read expects, so writing and then reading a payload gives back
     * equal fields as long as no argument contains '|'.
     */
    private void write(class_2540 buf) {
        StringBuilder builder = new StringBuilder();
        if (multi) {
            builder.append('+');
        }
        builder.append(eventType);
        for (String arg : args) {
            builder.append('|').append(arg);
        }
        buf.method_52983(builder.toString().getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}

package org.enginehub.worldeditcui.protocol;

import java.nio.charset.StandardCharsets;
import java.util.List;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/** Stand-in for WorldEditCUI's CUI packet: one "[+]type|arg|arg" event of the worldedit:cui channel. */
public record CUIPacket(boolean multi, String eventType, List<String> args) implements class_8710 {
    public static final class_9154<CUIPacket> TYPE = new class_9154<>(class_2960.method_60655("worldedit", "cui"));
    public static final class_9139<class_9129, CUIPacket> CODEC = class_8710.method_56484(CUIPacket::write, CUIPacket::read);

    private static CUIPacket read(class_2540 buf) {
        String[] parts = buf.readCharSequence(buf.readableBytes(), StandardCharsets.UTF_8).toString().split("\\|", -1);
        boolean multi = parts[0].startsWith("+");
        return new CUIPacket(multi, parts[0].substring(multi ? 1 : 0), List.of(parts).subList(1, parts.length));
    }

    private void write(class_2540 buf) {
        StringBuilder text = new StringBuilder(multi ? "+" : "").append(eventType);
        args.forEach(arg -> text.append('|').append(arg));
        buf.writeCharSequence(text, StandardCharsets.UTF_8);
    }

    @Override
    public class_9154<CUIPacket> method_56479() {
        return TYPE;
    }
}

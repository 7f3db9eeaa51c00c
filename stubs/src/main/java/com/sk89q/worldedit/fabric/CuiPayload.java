package com.sk89q.worldedit.fabric;

import java.nio.charset.StandardCharsets;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/** Stand-in for WorldEdit's CUI payload: the event text of the worldedit:cui channel. */
public record CuiPayload(String text) implements class_8710 {
    public static final class_9154<CuiPayload> TYPE = new class_9154<>(class_2960.method_60655("worldedit", "cui"));
    public static final class_9139<class_9129, CuiPayload> CODEC = class_8710.method_56484(
            (payload, buf) -> buf.writeCharSequence(payload.text, StandardCharsets.UTF_8),
            buf -> new CuiPayload(buf.readCharSequence(buf.readableBytes(), StandardCharsets.UTF_8).toString()));

    @Override
    public class_9154<CuiPayload> method_56479() {
        return TYPE;
    }
}

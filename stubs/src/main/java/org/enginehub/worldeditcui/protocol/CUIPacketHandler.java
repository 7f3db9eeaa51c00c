package org.enginehub.worldeditcui.protocol;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.function.BiConsumer;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.loader.api.FabricLoader;

/**
 * Stand-in for WorldEditCUI's packet handler. It owns the worldedit:cui channel when the launcher
 * starts WorldEditCUI, and hands each packet to every registered handler. When the run does not
 * name worldeditcui, instance() fails, as the lookup does with the mod absent.
 */
public final class CUIPacketHandler {
    private static final CUIPacketHandler INSTANCE = new CUIPacketHandler();

    private final List<BiConsumer<CUIPacket, PacketContext>> handlers = new ArrayList<>();

    public static CUIPacketHandler instance() {
        if (!FabricLoader.getInstance().isModLoaded("worldeditcui")) {
            throw new IllegalStateException("WorldEditCUI is not loaded");
        }
        return INSTANCE;
    }

    /** WorldEditCUI's start. */
    public static void onInitialize() {
        PayloadTypeRegistry.playS2C().register(CUIPacket.TYPE, CUIPacket.CODEC);
        ClientPlayNetworking.registerGlobalReceiver(CUIPacket.TYPE, (packet, context) ->
                INSTANCE.handlers.forEach(handler -> handler.accept(packet, new PacketContext(context.client()))));
    }

    public void registerClientboundHandler(BiConsumer<CUIPacket, PacketContext> handler) {
        handlers.add(handler);
    }

    public record PacketContext(Executor workExecutor) {
    }
}

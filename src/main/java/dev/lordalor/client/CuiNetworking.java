/*
 * Connects CUI selection events from the server to one shared CuiSelectionState. register() takes
 * one of two paths: when a worldedit or worldeditcui mod is loaded it hooks that mod's packet
 * handler by reflection, and otherwise it registers the payload type itself with its own global
 * receiver; if the reflective hook fails it falls back to the second path. Both paths end in
 * handlePayload, which passes the event type, multi flag and arguments to CuiPacketParser.parse.
 * The ownsPayloadType flag set during registration decides whether joining a server sends the
 * protocol version, and disconnecting clears the state.
 */
package dev.lordalor.client;

import static dev.lordalor.WeSelectionHud.CUI_PROTOCOL_VERSION;

import dev.lordalor.client.network.CuiEventPayload;
import dev.lordalor.cui.CuiPacketParser;
import dev.lordalor.cui.CuiSelectionState;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.function.BiConsumer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.loader.api.FabricLoader;

/**
 * Registers the CUI payload type and wires incoming events to
 * {@link CuiPacketParser}. When WorldEditCUI (or WorldEdit) is present we hook their
 * {@code CUIPacketHandler} via reflection, reading {@code String eventType} and
 * {@code List<String> args} from each packet. Otherwise we own the channel.
 */
@Environment(EnvType.CLIENT)
public final class CuiNetworking {
    /**
     * If this class is absent, Class.forName throws ClassNotFoundException, which is a
     * ReflectiveOperationException and so sends registerProtocolHandler into its fallback.
     */
    private static final String PROTOCOL_HANDLER_CLASS =
            "org.enginehub.worldeditcui.protocol.CUIPacketHandler";

    private final CuiSelectionState state;
    /**
     * True only after this class's own payload registration succeeded; the JOIN callback reads it
     * so the version is only sent over a channel this class registered.
     */
    private boolean ownsPayloadType;

    public CuiNetworking(CuiSelectionState state) {
        this.state = state;
    }

    public void register() {
        boolean externalProtocolPresent = FabricLoader.getInstance().isModLoaded("worldedit")
                || FabricLoader.getInstance().isModLoaded("worldeditcui");
        if (externalProtocolPresent) {
            // The external mod registers the payload type itself.
            ownsPayloadType = false;
            registerProtocolHandler();
        } else {
            ownsPayloadType = registerOwnPayloadType();
            registerOwnReceiver();
        }

        // The flag is read when the join happens, not when the callback is registered, so a value
        // set by the reflective fallback is also seen.
        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> {
            if (ownsPayloadType) {
                sendProtocolVersion();
            }
        });
        // Dropping the state on disconnect keeps one server's selection from being shown after
        // connecting elsewhere.
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> state.clear());
    }

    /**
     * The same type and codec are registered in both directions: server-to-client to receive
     * events, client-to-server to send the version. A second registration of the type throws
     * IllegalArgumentException, which maps to false.
     */
    private boolean registerOwnPayloadType() {
        try {
            PayloadTypeRegistry.playS2C().register(CuiEventPayload.TYPE, CuiEventPayload.CODEC);
            PayloadTypeRegistry.playC2S().register(CuiEventPayload.TYPE, CuiEventPayload.CODEC);
            return true;
        } catch (IllegalArgumentException ex) {
            // Another mod already registered this payload type.
            return false;
        }
    }

    private void registerOwnReceiver() {
        // Packets are handed to context.client().execute, so parsing and the state changes it
        // makes happen on the client thread rather than the network thread.
        ClientPlayNetworking.registerGlobalReceiver(CuiEventPayload.TYPE,
                (payload, context) -> context.client().execute(() ->
                        handlePayload(payload.eventType(), payload.multi(), payload.args())));
    }

    private void registerProtocolHandler() {
        try {
            Class<?> handlerClass = Class.forName(PROTOCOL_HANDLER_CLASS);
            // instance() is static, so it is invoked with a null receiver.
            Object handler = handlerClass.getMethod("instance").invoke(null);

            // Packet and context arrive as plain Object because their types are only known at
            // runtime.
            BiConsumer<Object, Object> consumer = (packet, context) -> {
                Runnable work = () -> {
                    try {
                        handleExternalPacket(packet);
                    } catch (ReflectiveOperationException ignored) {
                        // Don't crash the render thread on a malformed packet.
                    }
                };
                try {
                    // workExecutor is looked up on the context's runtime class; if it has none,
                    // NoSuchMethodException lands in the catch below and the work runs on the
                    // calling thread.
                    Method workExecutorMethod = context.getClass().getMethod("workExecutor");
                    Executor executor = (Executor) workExecutorMethod.invoke(context);
                    executor.execute(work);
                } catch (ReflectiveOperationException ex) {
                    // Context without workExecutor: run inline.
                    work.run();
                }
            };

            // A failure at any reflective step in this block, including a missing handler class,
            // lands in the catch, and the receiver is only added there if the payload registration
            // succeeded.
            handlerClass.getMethod("registerClientboundHandler", BiConsumer.class)
                    .invoke(handler, consumer);
        } catch (ReflectiveOperationException ex) {
            ownsPayloadType = registerOwnPayloadType();
            if (ownsPayloadType) {
                registerOwnReceiver();
            }
        }
    }

    /**
     * Reads the packet through its multi, eventType and args accessors; a packet without one of
     * them throws, and the wrapping Runnable swallows the error.
     */
    private void handleExternalPacket(Object packet) throws ReflectiveOperationException {
        Method multiMethod = packet.getClass().getMethod("multi");
        Method eventTypeMethod = packet.getClass().getMethod("eventType");
        Method argsMethod = packet.getClass().getMethod("args");

        boolean multi = (Boolean) multiMethod.invoke(packet);
        String eventType = (String) eventTypeMethod.invoke(packet);
        @SuppressWarnings("unchecked")
        List<String> args = (List<String>) argsMethod.invoke(packet);

        handlePayload(eventType, multi, args);
    }

    private void handlePayload(String eventType, boolean multi, List<String> args) {
        // The argument list becomes an array for the parser, for example ["1", "2"] becomes a
        // String[2].
        CuiPacketParser.parse(state, eventType, multi, args.toArray(String[]::new));
    }

    /**
     * Sends an event named v whose argument is the string form of CUI_PROTOCOL_VERSION, "3" for
     * the current value.
     */
    private void sendProtocolVersion() {
        // Advertise the protocol version we speak.
        ClientPlayNetworking.send(new CuiEventPayload("v", String.valueOf(CUI_PROTOCOL_VERSION)));
    }
}

package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;

import io.netty.buffer.Unpooled;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_634;
import net.minecraft.class_8710;
import net.minecraft.class_9129;

/**
 * Stand-in for Fabric API's client networking: receivers by channel, and sending through the
 * registered codec to the client's connection.
 */
public final class ClientPlayNetworking {
    public static final Map<class_2960, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    private ClientPlayNetworking() {
    }

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
        // Fabric API throws when no payload type is registered for the id; this stub takes the
        // receiver without that check.
        return RECEIVERS.putIfAbsent(type.id(), handler) == null;
    }

    /** Hands a payload from the server to its receiver; false when there is none. */
    @SuppressWarnings("unchecked")
    public static <T extends class_8710> boolean receive(T payload, class_310 client) {
        PlayPayloadHandler<T> handler = (PlayPayloadHandler<T>) RECEIVERS.get(payload.method_56479().id());
        if (handler != null) {
            handler.receive(payload, () -> client);
        }
        return handler != null;
    }

    public static <T extends class_8710> void send(T payload) {
        class_634 connection = class_310.method_1551().method_1562();
        if (connection == null) {
            throw new IllegalStateException("Cannot send packets when not in game!");
        }
        class_2960 id = payload.method_56479().id();
        class_9129 buf = new class_9129(Unpooled.buffer());
        PayloadTypeRegistry.playC2S().<T>codec(id).encode(buf, payload);
        connection.send(id, buf);
    }

    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public interface Context {
        class_310 client();
    }
}

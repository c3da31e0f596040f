// Stand-in for Fabric's networking internals: payload registries and one in-JVM client-server connection.
package net.fabricmc.fabric.impl.networking;

import java.util.*;
import java.util.function.BiConsumer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.*;
import net.minecraft.*;
import net.minecraft.server.MinecraftServer;

public final class LocalConnection {
    public static final Types C2S = new Types(), S2C = new Types();
    // Stand-in only: the id and decoded payload of every delivery, in order, for the host and tests.
    public static final List<class_8710> DELIVERED = new ArrayList<>();
    private static MinecraftServer server;
    private static class_3222 player;
    private static class_310 client;

    /**
     * Holds a single connection: a second call replaces the first, and isConnected stays true
     * until connect is called again with a null player.
     */
    public static void connect(MinecraftServer server, class_3222 player, class_310 client) {
        LocalConnection.server = server;
        LocalConnection.player = player;
        LocalConnection.client = client;
    }
    // True when connected and, if a player is given, it is the connected one.
    public static boolean isConnected(class_3222 p) { return player != null && (p == null || p == player); }

    public static void toServer(class_8710 payload) {
        if (player == null) throw new IllegalStateException("Cannot send packets when not in game!");
        C2S.deliver(payload, new ServerContext(server, player, ServerPlayNetworking.getSender(player)));
    }

    public static void toClient(class_3222 target, class_8710 payload) {
        if (target != null && target == player) S2C.deliver(payload, new ClientContext(client, client.field_1724, ClientPlayNetworking.getSender()));
    }

    private record ServerContext(MinecraftServer server, class_3222 player, PacketSender responseSender) implements ServerPlayNetworking.Context {}
    private record ClientContext(class_310 client, class_746 player, PacketSender responseSender) implements ClientPlayNetworking.Context {}

    // Codecs of one direction, and the receivers registered on the receiving side.
    public static final class Types implements PayloadTypeRegistry<class_9129> {
        private final Map<class_2960, class_9139<?, ?>> codecs = new HashMap<>();
        private final Map<class_2960, BiConsumer<class_8710, Object>> receivers = new HashMap<>();

        public <T extends class_8710> class_8710.class_9155<? super class_9129, T> register(class_8710.class_9154<T> id, class_9139<? super class_9129, T> codec) {
            if (codecs.putIfAbsent(id.comp_2242(), codec) != null) throw new IllegalArgumentException(id + " is already registered");
            return new class_8710.class_9155<>(id, codec);
        }

        public boolean addReceiver(class_8710.class_9154<?> id, BiConsumer<class_8710, Object> receiver) {
            if (!codecs.containsKey(id.comp_2242())) throw new IllegalArgumentException("No payload type registered for " + id);
            return receivers.putIfAbsent(id.comp_2242(), receiver) == null;
        }

        public boolean hasReceiver(class_8710.class_9154<?> id) { return receivers.containsKey(id.comp_2242()); }

        // Encodes and decodes the payload through a buffer, as the wire would, then hands it to the receiver.
        @SuppressWarnings("unchecked")
        private void deliver(class_8710 payload, Object context) {
            // The receiver runs on the sender's thread before deliver returns, not later on the
            // receiving side's main thread. A payload with no receiver is still added to DELIVERED
            // and then dropped.
            class_2960 id = payload.method_56479().comp_2242();
            var codec = (class_9139<class_9129, class_8710>) codecs.get(id);
            if (codec == null) throw new IllegalArgumentException("Unregistered payload " + id);
            class_9129 buf = new class_9129();
            codec.encode(buf, payload);
            payload = codec.decode(buf);
            if (buf.readableBytes() > 0) throw new IllegalStateException("Extra bytes in payload " + id);
            DELIVERED.add(payload);
            if (receivers.get(id) != null) receivers.get(id).accept(payload, context);
        }
    }
}

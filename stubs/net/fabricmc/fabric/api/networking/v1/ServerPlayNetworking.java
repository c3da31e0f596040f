// Stand-in for Fabric API's ServerPlayNetworking, over LocalConnection.
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.impl.networking.LocalConnection;
import net.minecraft.*;
import net.minecraft.server.MinecraftServer;

public final class ServerPlayNetworking {
    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) { return LocalConnection.C2S.addReceiver(type, (p, c) -> handler.receive((T) p, (Context) c)); }
    public static boolean canSend(class_3222 player, class_8710.class_9154<?> type) { return LocalConnection.isConnected(player) && LocalConnection.S2C.hasReceiver(type); }
    public static PacketSender getSender(class_3222 player) { return payload -> send(player, payload); }
    /**
     * Delivers at once and only to the one connected player; for any other player the payload is
     * dropped without error, where Fabric sends it over that player's connection.
     */
    public static void send(class_3222 player, class_8710 payload) { LocalConnection.toClient(player, payload); }

    public interface PlayPayloadHandler<T extends class_8710> { void receive(T payload, Context context); }

    public interface Context {
        MinecraftServer server();
        class_3222 player();
        PacketSender responseSender();
    }
}

// Stand-in for Fabric API's ClientPlayNetworking, over LocalConnection.
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.impl.networking.LocalConnection;
import net.minecraft.*;

public final class ClientPlayNetworking {
    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) { return LocalConnection.S2C.addReceiver(type, (p, c) -> handler.receive((T) p, (Context) c)); }
    public static boolean canSend(class_8710.class_9154<?> type) { return LocalConnection.isConnected(null) && LocalConnection.C2S.hasReceiver(type); }
    public static PacketSender getSender() { return ClientPlayNetworking::send; }
    /**
     * Delivery here is synchronous: the server's receiver runs on the calling thread before send
     * returns, whereas Fabric sends the payload over the connection for the server to handle
     * later.
     */
    public static void send(class_8710 payload) { LocalConnection.toServer(payload); }

    public interface PlayPayloadHandler<T extends class_8710> { void receive(T payload, Context context); }

    public interface Context {
        class_310 client();
        class_746 player();
        PacketSender responseSender();
    }
}

// Stand-in for Fabric API's ClientReceiveMessageEvents (the host fires them).
package net.fabricmc.fabric.api.client.message.v1;

import com.mojang.authlib.GameProfile;
import java.time.Instant;
import net.fabricmc.fabric.api.event.*;
import net.minecraft.*;

public final class ClientReceiveMessageEvents {
    /**
     * Only GAME and CHAT exist; Fabric API also has ALLOW, MODIFY and CANCELED events.
     */
    public static final Event<Game> GAME = EventFactory.createArrayBacked(Game.class, ls -> (m, o) -> { for (var l : ls) l.onReceiveGameMessage(m, o); });
    public static final Event<Chat> CHAT = EventFactory.createArrayBacked(Chat.class, ls -> (m, s, p, a, t) -> { for (var l : ls) l.onReceiveChatMessage(m, s, p, a, t); });

    public interface Game { void onReceiveGameMessage(class_2561 message, boolean overlay); }
    public interface Chat { void onReceiveChatMessage(class_2561 message, class_7471 signedMessage, GameProfile sender, class_2556.class_7602 params, Instant receptionTimestamp); }
}

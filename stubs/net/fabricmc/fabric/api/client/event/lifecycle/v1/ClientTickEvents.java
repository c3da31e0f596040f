// Stand-in for Fabric API's ClientTickEvents (the host fires them).
package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.*;
import net.minecraft.class_310;

public final class ClientTickEvents {
    /**
     * Has no START_CLIENT_TICK, unlike Fabric API.
     */
    public static final Event<EndTick> END_CLIENT_TICK = EventFactory.createArrayBacked(EndTick.class, ls -> c -> { for (var l : ls) l.onEndTick(c); });
    public interface EndTick { void onEndTick(class_310 client); }
}

// Stand-in for Fabric API's WorldRenderEvents (the host fires them; false cancels the block outline).
package net.fabricmc.fabric.api.client.rendering.v1.world;

import net.fabricmc.fabric.api.event.*;
import net.minecraft.class_11661;

public final class WorldRenderEvents {
    public static final Event<AfterEntities> AFTER_ENTITIES = EventFactory.createArrayBacked(AfterEntities.class, ls -> c -> { for (var l : ls) l.afterEntities(c); });
    public static final Event<BeforeBlockOutline> BEFORE_BLOCK_OUTLINE = EventFactory.createArrayBacked(BeforeBlockOutline.class, ls -> (c, o) -> {
        for (var l : ls) if (!l.beforeBlockOutline(c, o)) return false;
        return true;
    });

    public interface AfterEntities { void afterEntities(WorldRenderContext context); }
    public interface BeforeBlockOutline { boolean beforeBlockOutline(WorldRenderContext context, class_11661 outlineRenderState); }
}

// Stand-in for Fabric API's HudElementRegistry: ordered HUD elements, drawn by renderAll.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import java.util.LinkedHashMap;
import net.minecraft.*;

public interface HudElementRegistry {
    LinkedHashMap<class_2960, HudElement> ELEMENTS = new LinkedHashMap<>();

    static void addFirst(class_2960 id, HudElement element) { ELEMENTS.putFirst(check(id), element); }
    static void addLast(class_2960 id, HudElement element) { ELEMENTS.putLast(check(id), element); }

    // Stand-in only: draws every element in order, as the game's HUD pass does.
    static void renderAll(class_332 context, class_9779 tickCounter) {
        for (HudElement e : ELEMENTS.values().toArray(HudElement[]::new)) e.render(context, tickCounter);
    }

    private static class_2960 check(class_2960 id) {
        if (ELEMENTS.containsKey(id)) throw new IllegalArgumentException(id + " is already registered");
        return id;
    }
}

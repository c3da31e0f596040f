// Stand-in for Minecraft's LivingEntity (class_1309): health and equipment kept as plain state; no status effects.
package net.minecraft;

import java.util.Collection;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class class_1309 extends class_1297 {
    private float health = 20f, absorption;
    private final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);
    public class_1306 mainArm = class_1306.field_6183;

    public class_1309(class_1937 world) { super(world); }

    public float method_6032() { return health; }
    public void method_6033(float health) { this.health = Math.clamp(health, 0f, method_6063()); }
    /**
     * Fixed at 20 here, where the game reads the max-health attribute, so method_6033 never lets
     * health exceed 20.
     */
    public float method_6063() { return 20f; }
    /**
     * absorption has no setter here, so this is always 0.
     */
    public float method_6067() { return absorption; }
    @Override public boolean method_5805() { return super.method_5805() && health > 0; }
    public class_1306 method_6068() { return mainArm; }
    public class_1799 method_6118(class_1304 slot) { return equipment.getOrDefault(slot, class_1799.field_8037); }
    public void method_5673(class_1304 slot, class_1799 stack) { equipment.put(slot, stack); }
    public class_1799 method_6079() { return method_6118(class_1304.field_6171); }
    public Collection<class_1293> method_6026() { return List.of(); }

    public int method_6028() { return 6; }
}

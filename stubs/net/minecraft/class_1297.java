// Stand-in for Minecraft's Entity (class_1297): position, motion and flags the host sets; no physics.
package net.minecraft;

import java.util.UUID;

public class class_1297 {
    private static int nextId;
    private final int id = ++nextId;
    protected UUID uuid = UUID.randomUUID();
    protected final class_1937 world;
    private class_243 pos = class_243.field_1353, lastPos, velocity = class_243.field_1353;
    private float yaw;
    private boolean onGround, invisible;
    public int field_6012;
    // Stand-in state the host and tests set.
    public boolean removed, touchingWater;
    public class_268 team;

    public class_1297(class_1937 world) { this.world = world; }

    public int method_5628() { return id; }
    public UUID method_5667() { return uuid; }
    public class_2561 method_5477() { return class_2561.method_43470("Entity"); }
    public class_243 method_73189() { return pos; }
    public class_243 method_30950(float delta) { return lastPos == null ? pos : lastPos.method_35590(pos, delta); }

    // Moves the entity; the position it leaves is what getLerpedPos starts from.
    public void method_5814(double x, double y, double z) {
        class_243 next = new class_243(x, y, z);
        // Every call shifts lastPos, so two moves in one tick lerp from the middle position; the
        // game records the previous position once per tick.
        lastPos = lastPos == null ? next : pos;
        pos = next;
    }

    public float method_36454() { return yaw; }
    public void method_36456(float yaw) { this.yaw = yaw; }
    public class_243 method_18798() { return velocity; }
    public void method_18799(class_243 velocity) { this.velocity = velocity; }
    public boolean method_24828() { return onGround; }
    public void method_24830(boolean onGround) { this.onGround = onGround; }
    /**
     * invisible has no setter here, so this is always false.
     */
    public boolean method_5767() { return invisible; }
    public boolean method_5805() { return !removed; }
    public boolean method_5799() { return touchingWater; }
    public boolean method_7325() { return false; }
    public double method_5858(class_1297 other) { return pos.method_1025(other.pos); }
    public float method_5739(class_1297 other) { return (float) Math.sqrt(method_5858(other)); }

    /**
     * A fixed 0.6 by 1.8 box around the feet for every entity, where the game sizes the box by
     * entity type.
     */
    public class_238 method_5829() {
        return new class_238(pos.field_1352 - .3, pos.field_1351, pos.field_1350 - .3, pos.field_1352 + .3, pos.field_1351 + 1.8, pos.field_1350 + .3);
    }

    public class_268 method_5781() { return team; }
    public boolean method_5722(class_1297 other) { return team != null && team == other.method_5781(); }

    public int method_22861() {
        Integer color = team == null ? null : team.method_1202().method_532();
        return color == null ? 0xFFFFFF : color;
    }
}

// Stand-in for Minecraft's PlayerEntity (class_1657): a player with profile, abilities and a 41-slot inventory.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public abstract class class_1657 extends class_1309 {
    private final GameProfile profile;
    private final class_1656 abilities = new class_1656();
    private final class_1661 inventory = new class_1661();
    // Stand-in state the host and tests set.
    public boolean spectator;
    public float attackCooldown = 1f;

    public class_1657(class_1937 world, GameProfile profile) {
        super(world);
        this.profile = profile;
        uuid = profile.id();
    }

    public GameProfile method_7334() { return profile; }
    @Override public class_2561 method_5477() { return class_2561.method_43470(profile.name()); }
    public class_1656 method_31549() { return abilities; }
    public class_1661 method_31548() { return inventory; }
    /**
     * Ignores tickProgress and returns the field as set, where the game computes the cooldown from
     * the ticks since the last swing.
     */
    public float method_7261(float tickProgress) { return attackCooldown; }
    @Override public boolean method_7325() { return spectator; }

    // Equipment lives in the inventory: main hand = selected slot, feet..head = 36..39, off hand = 40.
    private int slot(class_1304 s) { return s == class_1304.field_6173 ? inventory.selectedSlot : s == class_1304.field_6171 ? 40 : 34 + s.ordinal(); }
    @Override public class_1799 method_6118(class_1304 s) { return inventory.method_5438(slot(s)); }
    @Override public void method_5673(class_1304 s, class_1799 stack) { inventory.method_5447(slot(s), stack); }
}

// Stand-in for Minecraft's ServerPlayerEntity (class_3222), without a world.
package net.minecraft;

public class class_3222 extends class_1657 {
    public final net.minecraft.server.MinecraftServer field_13995;
    public class_3244 field_13987;

    public class_3222(net.minecraft.server.MinecraftServer server, com.mojang.authlib.GameProfile profile) { super(null, profile); field_13995 = server; }
}

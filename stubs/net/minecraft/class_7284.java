// Stand-in for Minecraft's DarknessEffectFogModifier (class_7284).
package net.minecraft;

public class class_7284 extends class_7286 {
    @Override protected String effectKey() { return "effect.minecraft.darkness"; }
}

// Stand-in for Minecraft's DarknessEffectFogModifier (class_7284): a mixin target only.
package net.minecraft;

public class class_7284 extends class_7286 {}

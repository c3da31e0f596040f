// Stand-in for Minecraft's StatusEffectFogModifier (class_7286): a mixin target only.
package net.minecraft;

public abstract class class_7286 {}

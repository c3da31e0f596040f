// Stand-in for Minecraft's ChatHud (class_338): a mixin target only.
package net.minecraft;

public class class_338 {}

// Stand-in for Minecraft's PlayerListHud (class_355): a mixin target only.
package net.minecraft;

public class class_355 {}

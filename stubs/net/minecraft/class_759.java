// Stand-in for Minecraft's HeldItemRenderer (class_759): a mixin target only.
package net.minecraft;

public class class_759 {}

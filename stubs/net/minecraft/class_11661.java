// Stand-in for Minecraft's OutlineRenderState (id class_11661 unconfirmed).
package net.minecraft;

public final class class_11661 {}

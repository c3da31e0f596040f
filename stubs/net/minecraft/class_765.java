// Stand-in for Minecraft's LightmapTextureManager (class_765): a mixin target only.
package net.minecraft;

public class class_765 {}

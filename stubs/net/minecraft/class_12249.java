// Stand-in for Minecraft's RenderLayers (class_12249): the render layer factories the mod uses.
package net.minecraft;

public final class class_12249 {
    private static final class_1921 DEBUG_QUADS = new class_1921("debug_quads");

    public static class_1921 method_76023() { return DEBUG_QUADS; }
}

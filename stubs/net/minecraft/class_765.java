// Stand-in for Minecraft's LightmapTextureManager (class_765): no lightmap texture is kept.
package net.minecraft;

public class class_765 {
    public void method_3313(float tickProgress) {
    }
}

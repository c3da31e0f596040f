// Stand-in for Fabric API's WorldRenderContext.
package net.fabricmc.fabric.api.client.rendering.v1.world;

public interface WorldRenderContext {
    net.minecraft.class_11659 commandQueue();
    net.minecraft.class_4587 matrices();
    net.minecraft.class_4597 consumers();
}

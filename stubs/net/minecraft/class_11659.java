// Stand-in for Minecraft's OrderedRenderCommandQueue (class_11659) and its Custom geometry callback.
package net.minecraft;

public interface class_11659 extends class_11785 {
    @FunctionalInterface
    interface class_11660 {
        void render(class_4587.class_4665 entry, class_4588 consumer);
    }
}

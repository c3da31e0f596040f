// Stand-in for Minecraft's EntityRendererFactory (class_5617): only its Context type.
package net.minecraft;

public interface class_5617 {
    class class_5618 {
    }
}

// Stand-in for Minecraft's Permission (class_12087) and Permission.Level.
package net.minecraft;

public interface class_12087 {
    record class_12089(class_12094 comp_4943) implements class_12087 {}
}

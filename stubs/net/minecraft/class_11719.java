// Stand-in for Minecraft's StyleSpriteSource (class_11719): where a Style takes its glyphs from.
package net.minecraft;

public interface class_11719 {
    record class_11721(class_2960 comp_4590) implements class_11719 {}
}

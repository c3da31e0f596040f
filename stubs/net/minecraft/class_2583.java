// Stand-in for Minecraft's Style (class_2583): immutable text style; only colour and font are kept.
package net.minecraft;

import java.util.Objects;

public final class class_2583 {
    public static final class_2583 field_24360 = new class_2583(null, null);
    private final Integer color;
    private final class_11719 font;

    private class_2583(Integer color, class_11719 font) {
        this.color = color;
        this.font = font;
    }

    public class_2583 method_36139(int rgb) { return new class_2583(rgb & 0xFFFFFF, font); }
    public class_2583 method_27704(class_11719 font) { return new class_2583(color, font); }

    /** withParent: fields this style leaves unset are taken from the parent. */
    public class_2583 method_27702(class_2583 parent) {
        return this == field_24360 ? parent : parent == field_24360 ? this
            : new class_2583(color != null ? color : parent.color, font != null ? font : parent.font);
    }

    /** Stand-in getter: the RGB colour, or null when the style sets none. */
    public Integer color() { return color; }

    @Override public boolean equals(Object o) { return o instanceof class_2583 s && Objects.equals(color, s.color) && Objects.equals(font, s.font); }
    @Override public int hashCode() { return Objects.hash(color, font); }
    @Override public String toString() { return "Style{color=" + color + ", font=" + font + "}"; }
}

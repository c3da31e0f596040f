// Stand-in for Minecraft's KeyInput (class_11908): a GLFW key code, scancode and modifier bits.
package net.minecraft;

public record class_11908(int comp_4795, int comp_4796, int comp_4797) implements class_11907 {
    @Override public int method_74228() { return comp_4795; }
}

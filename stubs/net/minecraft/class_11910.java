// Stand-in for Minecraft's MouseInput (class_11910): a mouse button and the held modifier keys.
package net.minecraft;

public record class_11910(int comp_4801, int comp_4802) {}

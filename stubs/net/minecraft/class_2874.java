// Stand-in for Minecraft's DimensionType (class_2874): only its ambient light.
package net.minecraft;

public record class_2874(float comp_656) {
}

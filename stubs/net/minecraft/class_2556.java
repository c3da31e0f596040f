// Stand-in for Minecraft's MessageType (class_2556) with Parameters.
package net.minecraft;

public record class_2556() {
    public record class_7602() {}
}

// Stand-in for Minecraft's SoundSystem (class_1140): only its PlayResult enum.
package net.minecraft;

public class class_1140 {
    public enum class_11518 { field_61006, field_61007, field_61008 }
}

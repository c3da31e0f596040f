// Stand-in for Minecraft's MessageSignatureData (class_7469): no state is needed.
package net.minecraft;

public class class_7469 {
}

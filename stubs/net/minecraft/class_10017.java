// Stand-in for Minecraft's EntityRenderState (class_10017): the per-frame entity snapshot.
package net.minecraft;

public class class_10017 {
    public float field_53328;
    public boolean field_53333;
    public class_2561 field_53337;
}

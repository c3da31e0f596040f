// Stand-in for Minecraft's PlayerEntityRenderState (class_10055): the per-frame player snapshot.
package net.minecraft;

public class class_10055 extends class_10017 {
    public int field_53528;
    public boolean field_53542;
}

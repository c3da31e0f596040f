// Stand-in for Minecraft's Camera (class_4184): a position and rotation the host sets.
package net.minecraft;

import org.joml.Quaternionf;

public class class_4184 {
    public class_243 pos = class_243.field_1353;
    public final Quaternionf rotation = new Quaternionf();

    public class_243 method_71156() { return pos; }
    public Quaternionf method_23767() { return rotation; }
}

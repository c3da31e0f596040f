// Stand-in for Minecraft's GameRenderer (class_757): owns the camera and builds the projection matrix.
package net.minecraft;

import org.joml.Matrix4f;

public class class_757 {
    private final class_4184 camera = new class_4184();

    public class_4184 method_19418() { return camera; }

    public Matrix4f method_22973(float fovDegrees) {
        class_1041 w = class_310.method_1551().method_22683();
        return new Matrix4f().perspective((float) Math.toRadians(fovDegrees), (float) w.width / w.height, .05f, 1024f);
    }
}

// Stand-in for Minecraft's MatrixStack (class_4587): a working stack of JOML position matrices.
package net.minecraft;

import java.util.ArrayDeque;

import org.joml.Matrix4f;
import org.joml.Quaternionfc;

public class class_4587 {
    private final ArrayDeque<class_4665> stack = new ArrayDeque<>();

    public class_4587() { stack.push(new class_4665(new Matrix4f())); }

    public void method_22904(double x, double y, double z) { method_46416((float) x, (float) y, (float) z); }
    public void method_46416(float x, float y, float z) { method_23760().position.translate(x, y, z); }
    public void method_22905(float x, float y, float z) { method_23760().position.scale(x, y, z); }
    public void method_22907(Quaternionfc rotation) { method_23760().position.rotate(rotation); }
    public void method_22903() { stack.push(new class_4665(new Matrix4f(method_23760().position))); }
    public void method_22909() {
        if (stack.size() == 1) throw new IllegalStateException("MatrixStack pop without push");
        stack.pop();
    }
    public class_4665 method_23760() { return stack.peek(); }
    // isEmpty: true when no push is open
    public boolean method_22911() { return stack.size() == 1; }

    public static final class class_4665 {
        final Matrix4f position;
        class_4665(Matrix4f position) { this.position = position; }
        public Matrix4f method_23761() { return position; }
    }
}

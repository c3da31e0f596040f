// Stand-in for Minecraft's Screen (class_437): a GUI screen that draws its widgets and routes input to them.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import org.lwjgl.glfw.GLFW;

public abstract class class_437 implements class_364, class_4068 {
    protected final class_2561 field_22785;
    public int field_22789, field_22790;
    protected class_310 field_22787;
    protected class_327 field_22793;
    private final List<class_364> children = new ArrayList<>();
    private final List<class_4068> drawables = new ArrayList<>();
    private class_364 focused;
    private boolean dragging;

    protected class_437(class_2561 title) { field_22785 = title; }

    public final void method_25423(class_310 client, int width, int height) {
        field_22787 = client;
        field_22793 = client.field_1772;
        field_22789 = width;
        field_22790 = height;
        children.clear();
        drawables.clear();
        method_25395(null);
        method_25426();
    }

    protected void method_25426() {}

    protected <T extends class_364 & class_4068 & class_6379> T method_37063(T child) {
        drawables.add(child);
        children.add(child);
        return child;
    }

    protected void method_48265(class_364 element) { method_25395(element); }

    public void method_25395(class_364 element) {
        if (focused != null) focused.method_25365(false);
        focused = element;
        if (element != null) element.method_25365(true);
    }

    @Override public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (class_4068 d : drawables) d.method_25394(context, mouseX, mouseY, delta);
    }

    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25294(0, 0, field_22789, field_22790, 0x80101010);
    }

    public boolean method_25421() { return true; }
    public boolean method_25422() { return true; }
    public void method_25419() { field_22787.method_1507(null); }
    public void method_25432() {}

    private class_364 hovered(double x, double y) {
        for (class_364 c : children) if (c.method_25405(x, y)) return c;
        return null;
    }

    /** The first child under the pointer gets the click and, when it takes it, the focus. */
    @Override public boolean method_25402(class_11909 click, boolean doubled) {
        class_364 c = hovered(click.comp_4798(), click.comp_4799());
        if (c == null || !c.method_25402(click, doubled)) return false;
        method_25395(c);
        if (click.method_74245() == 0) dragging = true;
        return true;
    }

    @Override public boolean method_25403(class_11909 click, double offsetX, double offsetY) {
        return dragging && focused != null && click.method_74245() == 0 && focused.method_25403(click, offsetX, offsetY);
    }

    @Override public boolean method_25406(class_11909 click) {
        if (click.method_74245() == 0 && dragging) {
            dragging = false;
            if (focused != null) return focused.method_25406(click);
        }
        class_364 c = hovered(click.comp_4798(), click.comp_4799());
        return c != null && c.method_25406(click);
    }

    @Override public boolean method_25401(double mouseX, double mouseY, double horizontal, double vertical) {
        class_364 c = hovered(mouseX, mouseY);
        return c != null && c.method_25401(mouseX, mouseY, horizontal, vertical);
    }

    @Override public boolean method_25404(class_11908 input) {
        if (input.comp_4795() == GLFW.GLFW_KEY_ESCAPE && method_25422()) {
            method_25419();
            return true;
        }
        return focused != null && focused.method_25404(input);
    }

    @Override public boolean method_25400(class_11905 input) { return focused != null && focused.method_25400(input); }
}

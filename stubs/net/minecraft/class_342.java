// Stand-in for Minecraft's TextFieldWidget (class_342): a one-line text box; typing appends, Backspace deletes.
package net.minecraft;

import java.util.Objects;
import java.util.function.Predicate;
import org.lwjgl.glfw.GLFW;

public class class_342 implements class_364, class_4068, class_6379 {
    private final class_327 textRenderer;
    private final int x, y, width, height;
    private String text = "";
    private int maxLength = 32;
    private Predicate<String> predicate = Objects::nonNull;
    private boolean focused;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) {
        this.textRenderer = textRenderer;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
        if (text.length() > maxLength) text = text.substring(0, maxLength);
    }

    public void method_1852(String text) {
        if (predicate.test(text)) this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
    }

    public void method_1890(Predicate<String> predicate) { this.predicate = predicate; }
    public String method_1882() { return text; }

    /** Appends what fits under the max length, minus invalid characters; the predicate can refuse it. */
    private void write(String s) {
        s = s.codePoints().filter(c -> new class_11905(c, 0).method_74227())
            .collect(StringBuilder::new, StringBuilder::appendCodePoint, StringBuilder::append).toString();
        int room = Math.max(0, maxLength - text.length());
        if (s.length() > room) s = s.substring(0, room > 0 && Character.isHighSurrogate(s.charAt(room - 1)) ? room - 1 : room);
        if (predicate.test(text + s)) text += s;
    }

    @Override public boolean method_25400(class_11905 input) {
        if (!focused || !input.method_74227()) return false;
        write(input.method_74226());
        return true;
    }

    /**
     * Handles only Backspace and Ctrl+V, always at the end of the text, unlike Minecraft's field,
     * which also moves a cursor, selects, copies, cuts and deletes forward.
     */
    @Override public boolean method_25404(class_11908 input) {
        if (!focused) return false;
        if (input.comp_4795() == GLFW.GLFW_KEY_BACKSPACE) {
            String s = text.isEmpty() ? text : text.substring(0, text.offsetByCodePoints(text.length(), -1));
            if (predicate.test(s)) text = s;
            return true;
        }
        if (input.comp_4795() == GLFW.GLFW_KEY_V && (input.comp_4797() & GLFW.GLFW_MOD_CONTROL) != 0) {
            write(class_310.method_1551().field_1774.method_1460());
            return true;
        }
        return false;
    }

    @Override public boolean method_25405(double mouseX, double mouseY) {
        return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    @Override public boolean method_25402(class_11909 click, boolean doubled) {
        return click.method_74245() == 0 && method_25405(click.comp_4798(), click.comp_4799());
    }

    @Override public void method_25365(boolean focused) { this.focused = focused; }
    @Override public boolean method_25370() { return focused; }

    /** Draws the box, then the end of the text that fits, with a "_" cursor while focused. */
    @Override public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25294(x - 1, y - 1, x + width + 1, y + height + 1, focused ? 0xFFFFFFFF : 0xFFA0A0A0);
        context.method_25294(x, y, x + width, y + height, 0xFF000000);
        String s = text;
        while (textRenderer.method_1727(s) > width - 14) s = s.substring(s.offsetByCodePoints(0, 1));
        // The cursor shows on every frame while focused and always at the end, unlike Minecraft,
        // where it blinks at the cursor position.
        context.method_51439(textRenderer, class_2561.method_43470(focused ? s + "_" : s), x + 4, y + (height - 8) / 2, 0xFFE0E0E0, true);
    }
}

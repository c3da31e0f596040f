// Stand-in for Minecraft's ChatHud (class_338): keeps received lines (newest first) and draws the latest ten.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_338 {
    private final List<class_2561> lines = new ArrayList<>();

    public void method_1812(class_2561 message) { method_44811(message, null, class_7591.method_44751()); }

    public void method_44811(class_2561 message, class_7469 signature, class_7591 indicator) {
        lines.addFirst(message);
        if (lines.size() > 100) lines.removeLast();
    }

    public void method_75804(class_332 g, class_327 textRenderer, int currentTick, int mouseX, int mouseY, boolean focused, boolean extra) {
        int y = g.method_51443() - 40;
        for (int i = 0; i < Math.min(10, lines.size()); i++, y -= 9) {
            g.method_25294(2, y - 1, 322, y + 8, 0x80000000);
            g.method_51439(textRenderer, lines.get(i), 4, y, 0xFFFFFFFF, true);
        }
    }

    // Stand-in accessor for the host and tests: received lines, newest first.
    public List<class_2561> messages() { return lines; }
}

// Stand-in for Minecraft's PlayerListHud (class_355): the tab list of the world's players.
package net.minecraft;

import java.util.List;

public class class_355 {
    private boolean field_2158;

    public void method_1921(boolean visible) { field_2158 = visible; }

    public class_2561 method_1918(class_640 entry) { return class_2561.method_43470(entry.method_2966().name()); }

    public void method_1919(class_332 g, int scaledWindowWidth, class_269 scoreboard, class_266 objective) {
        class_310 mc = class_310.method_1551();
        if (mc.field_1687 == null) return;
        List<class_2561> names = mc.field_1687.method_18456().stream().map(p -> method_1918(new class_640(p.method_7334()))).toList();
        int width = 0, y = 10;
        for (class_2561 name : names) width = Math.max(width, mc.field_1772.method_27525(name));
        int x = (scaledWindowWidth - width) / 2;
        g.method_25294(x - 3, y - 2, x + width + 3, y + names.size() * 9 + 1, 0x80000000);
        for (class_2561 name : names) { g.method_51439(mc.field_1772, name, x, y, 0xFFFFFFFF, true); y += 9; }
    }
}

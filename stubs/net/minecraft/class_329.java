// Stand-in for Minecraft's InGameHud (class_329): crosshair, hotbar and chat.
package net.minecraft;

public class class_329 {
    private final class_338 chatHud = new class_338();

    public class_338 method_1743() { return chatHud; }

    public void method_1753(class_332 g, class_9779 counter) {
        class_310 mc = class_310.method_1551();
        if (mc.field_1690 != null && mc.field_1690.field_1842) return;
        method_1736(g, counter);
        method_1759(g, counter);
        chatHud.method_75804(g, mc.field_1772, 0, 0, 0, false, false);
    }

    private void method_1736(class_332 g, class_9779 counter) {
        int x = g.method_51421() / 2, y = g.method_51443() / 2;
        g.method_25294(x - 4, y, x + 5, y + 1, 0xFFFFFFFF);
        g.method_25294(x, y - 4, x + 1, y + 5, 0xFFFFFFFF);
    }

    private void method_1759(class_332 g, class_9779 counter) {
        class_746 player = class_310.method_1551().field_1724;
        if (player == null) return;
        int x = g.method_51421() / 2 - 91, y = g.method_51443() - 22;
        g.method_25294(x, y, x + 182, y + 22, 0x90000000);
        for (int i = 0; i < 9; i++) g.method_51427(player.method_31548().method_5438(i), x + 3 + i * 20, y + 3);
    }
}

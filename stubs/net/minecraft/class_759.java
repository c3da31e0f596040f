// Stand-in for Minecraft's HeldItemRenderer (class_759): first-person hand transforms, nothing drawn.
package net.minecraft;

public class class_759 {
    public void method_22976(float tickProgress, class_4587 matrices, class_11659 queue, class_746 player, int light) {
        method_3228(player, tickProgress, 0f, class_1268.field_5808, 0f, player.method_6118(class_1304.field_6173), 0f, matrices, queue, light);
        method_3228(player, tickProgress, 0f, class_1268.field_5810, 0f, player.method_6118(class_1304.field_6171), 0f, matrices, queue, light);
    }

    private void method_3228(class_742 player, float tickProgress, float pitch, class_1268 hand, float swingProgress,
            class_1799 item, float equipProgress, class_4587 matrices, class_11659 queue, int light) {
        class_1306 arm = hand == class_1268.field_5808 ? player.method_6068() : player.method_6068().method_5928();
        matrices.method_22903();
        if (item.method_7960()) {
            if (hand == class_1268.field_5808) method_3219(matrices, queue, light, equipProgress, swingProgress, arm);
        } else {
            method_65816(swingProgress, matrices, arm == class_1306.field_6183 ? 1 : -1, arm);
            method_3217(matrices, arm, swingProgress);
        }
        matrices.method_22909();
    }

    private void method_65816(float swingProgress, class_4587 matrices, int side, class_1306 arm) {
        float s = (float) Math.sin(Math.PI * swingProgress);
        matrices.method_46416(-0.4f * side * s, 0.2f * s, -0.2f * s);
    }

    private void method_3217(class_4587 matrices, class_1306 arm, float swingProgress) {
        matrices.method_22907(class_7833.field_40714.rotationDegrees(-80f * (float) Math.sin(Math.PI * swingProgress)));
    }

    private void method_3219(class_4587 matrices, class_11659 queue, int light, float equipProgress, float swingProgress, class_1306 arm) {
        method_65816(swingProgress, matrices, arm == class_1306.field_6183 ? 1 : -1, arm);
    }
}

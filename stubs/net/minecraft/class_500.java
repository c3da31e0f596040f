// Stand-in for Minecraft's MultiplayerScreen (class_500): loads the server list on init and lists its entries.
package net.minecraft;

public class class_500 extends class_437 {
    private final class_437 parent;
    private class_641 serverList;

    public class_500(class_437 parent) {
        super(class_2561.method_43471("multiplayer.title"));
        this.parent = parent;
    }

    @Override protected void method_25426() {
        serverList = new class_641(field_22787);
        serverList.method_2981();
    }

    @Override public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        for (int i = 0; i < serverList.method_2984(); i++) {
            class_642 s = serverList.method_2982(i);
            context.method_51439(field_22793, class_2561.method_43470(s.field_3752 + "  " + s.field_3761), 20, 20 + i * 14, 0xFFFFFFFF, false);
        }
    }

    @Override public void method_25419() { field_22787.method_1507(parent); }
}

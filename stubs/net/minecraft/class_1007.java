// Stand-in for Minecraft's PlayerEntityRenderer (class_1007).
package net.minecraft;

public class class_1007 extends class_922<class_742, class_10055, class_591> {
    public class_1007() { super(new class_591()); }

    @Override public class_10055 method_55269() { return new class_10055(); }

    /**
     * Fills only the id and spectator flag, far less than the game's player renderer.
     */
    @Override public void method_62354(class_742 player, class_10055 state, float tickProgress) {
        super.method_62354(player, state, tickProgress);
        state.field_53528 = player.method_5628();
        state.field_53542 = player.method_7325();
    }
}

// Stand-in for Minecraft's ClientWorld (class_638): the client's world with its players and face shading.
package net.minecraft;

import java.util.List;

public class class_638 extends class_1937 {
    @Override public List<class_742> method_18456() { return all(class_742.class); }

    public float method_24852(class_2350 direction, boolean shaded) {
        if (!shaded) return 1f;
        return switch (direction) {
            case field_11033 -> .5f;
            case field_11036 -> 1f;
            case field_11043, field_11035 -> .8f;
            default -> .6f;
        };
    }
}

// Stand-in for Minecraft's BlockState (class_2680): a block state reduced to its outline shape.
package net.minecraft;

public class class_2680 extends class_4970.class_4971 {
    public static final class_2680 AIR = new class_2680(class_265.EMPTY), STONE = new class_2680(class_265.FULL_CUBE);

    public class_2680(class_265 outline) { super(outline); }
}

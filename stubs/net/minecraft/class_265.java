// Stand-in for Minecraft's VoxelShape (class_265): a shape made of boxes in block-local coordinates.
package net.minecraft;

import java.util.List;

public class class_265 {
    public static final class_265 EMPTY = new class_265(List.of()), FULL_CUBE = new class_265(List.of(new class_238(0, 0, 0, 1, 1, 1)));
    private final List<class_238> boxes;

    public class_265(List<class_238> boxes) { this.boxes = List.copyOf(boxes); }

    public boolean method_1110() { return boxes.isEmpty(); }
    public List<class_238> method_1090() { return boxes; }
}

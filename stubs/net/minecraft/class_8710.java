// Stand-in for Minecraft's CustomPayload (class_8710) with Id and Type.
package net.minecraft;

public interface class_8710 {
    class_9154<? extends class_8710> method_56479();

    record class_9154<T extends class_8710>(class_2960 comp_2242) {}
    // Type: an id with its codec (component ids unknown, so plain names).
    record class_9155<B, T extends class_8710>(class_9154<T> id, class_9139<B, T> codec) {}
}

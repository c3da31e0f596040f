// Stand-in for Minecraft's BipedEntityModel (class_572): a model with a head part.
package net.minecraft;

public class class_572<S extends class_10017> extends class_583<S> {
    public final class_630 field_3398 = new class_630();
}

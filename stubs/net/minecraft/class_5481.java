// Stand-in for Minecraft's OrderedText (class_5481): styled code points handed one by one to a visitor.
package net.minecraft;

@FunctionalInterface
public interface class_5481 {
    boolean accept(class_5224 visitor);
}

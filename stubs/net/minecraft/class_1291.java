// Stand-in for Minecraft's StatusEffect (class_1291): an effect known by its translation key.
package net.minecraft;

public class class_1291 {
    private final String translationKey;

    public class_1291(String translationKey) { this.translationKey = translationKey; }

    public String method_5567() { return translationKey; }
}

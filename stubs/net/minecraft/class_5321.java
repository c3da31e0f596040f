// Stand-in for Minecraft's RegistryKey (class_5321): a typed key naming a registry value.
package net.minecraft;

public final class class_5321<T> {
    private final class_2960 value;

    class_5321(class_2960 value) { this.value = value; }

    public class_2960 method_29177() { return value; }
}

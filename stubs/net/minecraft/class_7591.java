// Stand-in for Minecraft's MessageIndicator (class_7591): the chat-line tag.
package net.minecraft;

public final class class_7591 {
    private static final class_7591 SYSTEM = new class_7591();

    public static class_7591 method_44751() { return SYSTEM; }
}

// Stand-in for Minecraft's MessageIndicator (class_7591): the chat-line tag.
package net.minecraft;

public final class class_7591 {}

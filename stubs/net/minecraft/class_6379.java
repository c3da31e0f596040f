// Stand-in for Minecraft's Selectable (class_6379): marks a widget that can be selected (narration is left out).
package net.minecraft;

public interface class_6379 {}

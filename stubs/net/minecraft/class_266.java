// Stand-in for Minecraft's ScoreboardObjective (class_266): no state is needed.
package net.minecraft;

public class class_266 {
}

// Stand-in for Minecraft's Scoreboard (class_269): no state is needed.
package net.minecraft;

public class class_269 {
}

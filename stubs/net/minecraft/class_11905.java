// Stand-in for Minecraft's CharInput (class_11905): one typed character and the held modifier keys.
package net.minecraft;

public record class_11905(int comp_4793, int comp_4794) {
    public String method_74226() { return Character.toString(comp_4793); }
    /** As in the game: not below space, not DEL, not the formatting prefix '§'. */
    public boolean method_74227() { return comp_4793 >= 32 && comp_4793 != 127 && comp_4793 != 167; }
}

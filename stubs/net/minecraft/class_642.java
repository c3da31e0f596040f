// Stand-in for Minecraft's ServerInfo (class_642): a multiplayer list entry.
package net.minecraft;

public class class_642 {
    public String field_3752, field_3761;

    public class_642(String name, String address, class_8678 type) {
        field_3752 = name;
        field_3761 = address;
    }

    public enum class_8678 { field_45609, field_45610, field_45611 }
}

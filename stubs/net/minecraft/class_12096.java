// Stand-in for Minecraft's PermissionPredicate (class_12096).
package net.minecraft;

public interface class_12096 {
    boolean hasPermission(class_12087 permission);
}

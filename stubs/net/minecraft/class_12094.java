// Stand-in for Minecraft's PermissionLevel (class_12094): ALL, MODERATORS, GAMEMASTERS, ADMINS, OWNERS.
package net.minecraft;

public enum class_12094 {
    field_63196, field_63197, field_63198, field_63199, field_63200
}

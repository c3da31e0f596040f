// Stand-in for Minecraft's Session (class_320): the signed-in account, reduced to its username.
package net.minecraft;

public class class_320 {
    private final String username;

    public class_320(String username) { this.username = username; }

    public String method_1676() { return username; }
}

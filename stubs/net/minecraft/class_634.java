// Stand-in for Minecraft's ClientPlayNetworkHandler (class_634): records chat and commands sent; no connection.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_634 {
    public final List<String> chatMessages = new ArrayList<>(), commands = new ArrayList<>();

    public void method_45729(String message) { chatMessages.add(message); }
    public void method_45730(String command) { commands.add(command); }
}

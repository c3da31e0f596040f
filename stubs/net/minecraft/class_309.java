// Stand-in for Minecraft's Keyboard (class_309): the clipboard and key/char events passed to the open screen.
package net.minecraft;

public class class_309 {
    private final class_310 client;
    private String clipboard = "";

    public class_309(class_310 client) { this.client = client; }

    /**
     * Returns a field that starts empty, unlike Minecraft, which reads the system clipboard.
     */
    public String method_1460() { return clipboard; }

    /** Action 1 is a press and 2 a repeat; a release (0) is not passed on. */
    public void method_1466(long window, int action, class_11908 input) {
        if (action != 0 && client.field_1755 != null) client.field_1755.method_25404(input);
    }
}

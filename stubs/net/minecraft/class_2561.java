// Stand-in for Minecraft's Text (class_2561): styled text with siblings.
package net.minecraft;

import com.mojang.brigadier.Message;
import java.util.List;

public interface class_2561 extends Message, class_5348 {
    class_2583 method_10866();
    List<class_2561> method_10855();
    class_5481 method_30937();
    @Override String getString();

    static class_5250 method_43470(String text) { return new class_5250(text); }
    /** No language files here, so the text reads as its key. */
    static class_5250 method_43471(String key) { return new class_5250(key); }
    static class_5250 method_43473() { return new class_5250(""); }
}

// Stand-in for Minecraft's SoundManager (class_1144): records the sounds played instead of playing them.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1144 {
    public final List<class_1113> played = new ArrayList<>();

    /**
     * Returns field_61006 for every sound, where the game's sound manager can report other
     * results.
     */
    public class_1140.class_11518 method_4873(class_1113 sound) {
        played.add(sound);
        return class_1140.class_11518.field_61006;
    }
}

/*
 * Loads the saved multiplayer list, looks for an entry whose address equals ADDRESS, with or
 * without ":25565" and ignoring case, adds one if none exists, moves it to index 0 and writes the
 * list back.
 */
package dev.teltalio.feature;

import net.minecraft.class_310;
import net.minecraft.class_641;
import net.minecraft.class_642;

/** Pins the project's server at the top of Minecraft's multiplayer list. */
public final class ServerPin {
    public static final String ADDRESS = "mc.starfall.example";

    public static void ensure(class_310 client) {
        var list = new class_641(client);
        list.method_2981();
        int found = -1;
        for (int i = 0; i < list.method_2984(); i++) {
            if (list.method_2982(i).field_3761.equalsIgnoreCase(ADDRESS) || list.method_2982(i).field_3761.equalsIgnoreCase(ADDRESS + ":25565")) {
                found = i;
                break;
            }
        }
        // An entry already first needs no move and no save.
        if (found == 0) {
            return;
        }
        if (found < 0) {
            list.method_2988(new class_642("★ Starfall · Teltalio", ADDRESS, class_642.class_8678.field_45611), false);
            // A newly added entry lands at the end of the list.
            found = list.method_2984() - 1;
        }
        // Adjacent swaps carry the entry to the top while the other servers keep their relative
        // order.
        for (; found > 0; found--) list.method_2985(found, found - 1);
        list.method_2987();
    }
}

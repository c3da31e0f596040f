// Stand-in for Minecraft's Items (class_1802): the few items the mod and tests use, with the game's durabilities.
package net.minecraft;

public class class_1802 {
    public static final class_1792 field_8162 = of("air", 0), field_8288 = of("totem_of_undying", 0),
            field_8802 = of("diamond_sword", 1561), field_8634 = of("ender_pearl", 0), field_8805 = of("diamond_helmet", 363),
            field_8058 = of("diamond_chestplate", 528), field_8348 = of("diamond_leggings", 495), field_8285 = of("diamond_boots", 429);

    private static class_1792 of(String name, int maxDamage) { return new class_1792("minecraft:" + name, maxDamage); }
}

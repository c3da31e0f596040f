// Stand-in for Minecraft's SoundEvents (class_3417): the two sounds the mod plays.
package net.minecraft;

public class class_3417 {
    public static final class_3414 field_14627 = of("entity.experience_orb.pickup"), field_14709 = of("entity.player.levelup");

    private static class_3414 of(String path) { return new class_3414(class_2960.method_60655("minecraft", path)); }
}

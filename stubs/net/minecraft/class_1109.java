// Stand-in for Minecraft's PositionedSoundInstance (class_1109): a non-positional UI sound with pitch and volume.
package net.minecraft;

public class class_1109 implements class_1113 {
    private final class_2960 id;
    public final float pitch, volume;

    private class_1109(class_3414 sound, float pitch, float volume) {
        id = sound.method_14833();
        this.pitch = pitch;
        this.volume = volume;
    }

    public static class_1109 method_4758(class_3414 sound, float pitch) { return method_4757(sound, pitch, .25f); }
    public static class_1109 method_4757(class_3414 sound, float pitch, float volume) { return new class_1109(sound, pitch, volume); }

    @Override public class_2960 method_4775() { return id; }
}

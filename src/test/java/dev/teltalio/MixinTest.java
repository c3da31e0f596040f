/*
 * Exercises the client mixin handlers directly, without a running game loop. Each test resets
 * shared state with Game.fresh, sets modules and options on the global TeltalioClient.CONFIG, then
 * calls a handler by name through Game.inject, Game.call or an instance from Game.woven, passing
 * hand-built CallbackInfo objects. Results are read back from cancellation flags, seeded return
 * values, matrix entries or drawn pixels. Tests that change client fields such as the player,
 * screen, the value behind method_31044 or the saved servers put them back in finally blocks,
 * because the client object is shared with later tests.
 */
package dev.teltalio;

import static org.junit.jupiter.api.Assertions.*;

import dev.teltalio.config.TeltalioConfig;
import dev.teltalio.feature.ServerPin;
import dev.teltalio.gui.TeltalioScreen;
import dev.teltalio.mixin.*;
import dev.teltalio.render.UiMotion;

import java.util.List;

import net.minecraft.*;

import org.joml.Matrix4f;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

class MixinTest {
    /**
     * Cancellable, so a handler's cancel() is recorded in isCancelled instead of throwing as Mixin
     * does for a non-cancellable callback; the name is only a label.
     */
    static CallbackInfo ci() { return new CallbackInfo("h", true); }

    /**
     * Seeds the return value, so a handler that sets none hands the seed back unchanged, which is
     * how the disabled cases are checked.
     */
    static <R> CallbackInfoReturnable<R> cir(R value) { return new CallbackInfoReturnable<>("h", true, value); }

    static void set(TeltalioConfig.Module module, String key, double value) {
        // Writes every option with a matching key; a misspelt key matches nothing and leaves the
        // default in place without failing. Integer settings such as modes and presets arrive
        // widened to double.
        module.options.stream().filter(o -> o.key.equals(key)).forEach(o -> o.value = value);
    }

    @Test
    void crosshairReplacesVanillaOnlyWhenOn() throws Exception {
        var mc = Game.fresh();
        // Kept for the finally block, which restores it after the test forces
        // class_5498.field_26664.
        var view = mc.field_1690.method_31044();
        mc.field_1690.method_31043(class_5498.field_26664);
        try {
            class_332 g = new class_332(960, 540);
            // Off runs before on because the canvas is reused. Off must neither cancel nor draw,
            // so the alpha byte (the top 8 bits of the ARGB pixel) at (484, 270), four pixels
            // right of the 960×540 centre, stays 0. On, the handler cancels the vanilla draw and
            // leaves that pixel opaque (0xFF).
            for (boolean on : new boolean[] {false, true}) {
                TeltalioClient.CONFIG.module("crosshair").enabled = on;
                CallbackInfo ci = ci();
                Game.inject(CrosshairMixin.class, "teltalio$crosshair", g, null, ci);
                assertEquals(on, ci.isCancelled());
                assertEquals(on ? 0xFF : 0, g.image().getRGB(484, 270) >>> 24);
            }
        } finally {
            mc.field_1690.method_31043(view);
        }
    }

    @Test
    void fullbrightModes() throws Exception {
        Game.fresh();
        var fb = TeltalioClient.CONFIG.module("fullbright");
        FullbrightMixin light = new FullbrightMixin();
        set(fb, "brightness", .5);
        // With the module still off the ambient value passes through as .1; once it is enabled,
        // brightness .5 must turn .1 into .55.
        assertEquals(.1f, (float) Game.call(light, "teltalio$ambient", .1f));
        fb.enabled = true;
        assertEquals(.55f, (float) Game.call(light, "teltalio$ambient", .1f), 1e-6);
        // An instance of class_7284 carrying DarknessFogMixin, so the fog handler below can be
        // called on a receiver of its target type.
        Object darknessFog = Game.woven(DarknessFogMixin.class, class_7284.class);
        for (int mode = 0; mode < 3; mode++) {
            set(fb, "mode", mode);
            boolean flat = mode == 1, dark = mode == 2;
            assertEquals(dark ? 0f : .7f, (float) Game.call(light, "teltalio$darkness", .7f));
            assertEquals(dark ? 0f : .7f, (float) Game.call(light, "teltalio$fade", .7f));
            // Mode 1 (flat) turns ambient occlusion off, face light to 1 and shadow to 0; mode 2
            // (dark) zeroes darkness and fade and turns the woven fog result false. Everything
            // else keeps its seed (.5 or true) or its input (.7), so mode 0 expects [true, .5, .5,
            // true, true]. The same fog handler reached through Game.inject rather than the woven
            // instance leaves fog true in every mode.
            CallbackInfoReturnable<Object> ao = cir(true), face = cir(.5f), shadow = cir(.5f), fog = cir(true), otherFog = cir(true);
            Game.inject(AmbientOcclusionMixin.class, "teltalio$ao", ao);
            Game.inject(FlatLightMixin.class, "teltalio$flat", class_2350.field_11033, true, face);
            Game.inject(EntityLightMixin.class, "teltalio$shadow", null, shadow);
            Game.call(darknessFog, "teltalio$darkness", class_5636.field_27888, null, fog);
            Game.inject(DarknessFogMixin.class, "teltalio$darkness", class_5636.field_27888, null, otherFog);
            assertEquals(List.of(!flat, flat ? 1f : .5f, flat ? 0f : .5f, !dark, true),
                List.of(ao.getReturnValue(), face.getReturnValue(), shadow.getReturnValue(), fog.getReturnValue(), otherFog.getReturnValue()));
        }
    }

    @Test
    void aspectPresetRewritesHorizontalScale() throws Exception {
        Game.fresh();
        var aspect = TeltalioClient.CONFIG.module("aspect");
        Matrix4f m = new Matrix4f().m00(.3f).m11(1.5f);
        // Disabled, the handler must leave the matrix alone, so m00 keeps its .3.
        Game.inject(AspectMixin.class, "teltalio$aspect", 70f, cir(m));
        assertEquals(.3f, m.m00());
        aspect.enabled = true;
        set(aspect, "preset", 1);
        // The same matrix goes in again, now enabled with preset 1, and its m00 must become
        // .84375.
        Game.inject(AspectMixin.class, "teltalio$aspect", 70f, cir(m));
        assertEquals(.84375f, m.m00(), 1e-6);
    }

    @Test
    void viewmodelAndSwingTransformTheHand() throws Exception {
        var mc = Game.fresh();
        var view = TeltalioClient.CONFIG.module("viewmodel");
        view.enabled = TeltalioClient.CONFIG.module("swing").enabled = true;
        set(view, "x", .5);
        set(view, "scale", .5);
        // Only the main hand (field_5808) gets the x option .5 as translation m30 and the scale
        // option .5 as m00; the other hand keeps the identity's 0 and 1.
        for (class_1268 hand : class_1268.values()) {
            class_4587 ms = new class_4587();
            // One argument array serves both start and end, so end sees the same hand and the
            // stack start changed.
            Object[] args = {mc.field_1724, 0f, 0f, hand, 0f, class_1799.field_8037, 0f, ms, null, 0, ci()};
            Game.inject(HeldItemMixin.class, "teltalio$start", args);
            Matrix4f p = ms.method_23760().method_23761();
            boolean main = hand == class_1268.field_5808;
            assertEquals(List.of(main ? .5f : 0f, main ? .5f : 1f), List.of(p.m30(), p.m00()));
            Game.inject(HeldItemMixin.class, "teltalio$end", args);
            // teltalio$end must leave method_22911 true on that stack for both hands, so every
            // start is paired with an end.
            assertTrue(ms.method_22911());
        }
        class_4587 ms = new class_4587();
        CallbackInfo swung = ci();
        // The swing handler cancels vanilla and applies its own transform; with .25 as its first
        // argument the resulting Y translation m31 must be .08.
        Game.inject(HeldItemMixin.class, "teltalio$swing", .25f, ms, 1, class_1306.field_6183, swung);
        assertTrue(swung.isCancelled());
        assertEquals(.08f, ms.method_23760().method_23761().m31(), 1e-6);
    }

    @Test
    void swingDurationChangesOnlyTheLocalPlayer() throws Exception {
        var mc = Game.fresh();
        var player = mc.field_1724;
        var swing = TeltalioClient.CONFIG.module("swing");
        swing.enabled = true;
        set(swing, "speed", 2);
        CallbackInfoReturnable<Integer> mine = cir(6), shortest = cir(1), other = cir(6);
        // The woven class_746 is made the current player, because the duration change must apply
        // only to the local player; finally puts the original back for later tests.
        Object self = Game.woven(SwingDurationMixin.class, class_746.class, mc.field_1687, player.method_7334());
        mc.field_1724 = (class_746) self;
        try {
            // Speed 2 turns the seeded 6 into 3; speed 3 then leaves a seeded 1 at 1, so the
            // shortened duration does not fall below 1 here.
            Game.call(self, "teltalio$duration", mine);
            set(swing, "speed", 3);
            Game.call(self, "teltalio$duration", shortest);
        } finally {
            mc.field_1724 = player;
        }
        // Without the local player as receiver the seeded 6 comes back unchanged.
        Game.inject(SwingDurationMixin.class, "teltalio$duration", other);
        assertEquals(List.of(3, 1, 6), List.of(mine.getReturnValue(), shortest.getReturnValue(), other.getReturnValue()));
    }

    @Test
    void uiMotionOffsetsWhileRunningAndStaysBalanced() throws Exception {
        Game.fresh();
        // UiMotion keeps timing state between calls, so it is reset before anything is measured.
        UiMotion.reset();
        var animations = TeltalioClient.CONFIG.module("animations");
        set(animations, "duration", 50);
        set(animations, "tab", 0);
        class_332 g = new class_332(960, 540);
        var stack = g.method_51448();
        // On its first frame the hotbar is offset by 18 in y (m21, within 1).
        Game.inject(HotbarMixin.class, "teltalio$start", g, null, ci());
        assertEquals(18, stack.m21(), 1);
        Game.inject(TabMixin.class, "teltalio$start", g, 0, null, null, ci());
        Game.inject(TabMixin.class, "teltalio$end", g, 0, null, null, ci());
        // With the flag after the three zeros set to true, chat gets no x offset, so m20 stays 0.
        Game.inject(ChatAnimationMixin.class, "teltalio$start", g, null, 0, 0, 0, true, false, ci());
        assertEquals(0, stack.m20());
        Game.inject(ChatAnimationMixin.class, "teltalio$end", g, null, 0, 0, 0, true, false, ci());
        Game.inject(HotbarMixin.class, "teltalio$end", g, null, ci());
        // Every start has been matched by an end that popped what it pushed, so one more pop must
        // fail.
        assertThrows(IllegalStateException.class, stack::popMatrix);
        float[] chat = new float[3];
        // Frame 0 starts the chat slide (x below -9). After sleeping 80 ms, past the duration of
        // 50, frame 1 has settled at 0. A new message restarts the slide, so frame 2 is below -9
        // again.
        for (int i = 0; i < 3; i++) {
            if (i == 1) Thread.sleep(80);
            if (i == 2) Game.inject(ChatAnimationMixin.class, "teltalio$message", null, null, null, ci());
            Game.inject(ChatAnimationMixin.class, "teltalio$start", g, null, 0, 0, 0, false, false, ci());
            chat[i] = stack.m20();
            Game.inject(ChatAnimationMixin.class, "teltalio$end", g, null, 0, 0, 0, false, false, ci());
        }
        assertTrue(chat[0] < -9 && chat[1] == 0 && chat[2] < -9);
    }

    @Test
    void serverPinPutsTheProjectServerFirst() throws Exception {
        var mc = Game.fresh();
        // Copied first and restored in finally, because the test replaces the shared server list.
        List<class_642> saved = List.copyOf(mc.savedServers);
        try {
            mc.savedServers.clear();
            for (String address : new String[] {"a", "b"}) mc.savedServers.add(new class_642(address, address, class_642.class_8678.field_45611));
            List<String> expected = List.of(ServerPin.ADDRESS, "a", "b");
            // Pass 0 puts the pinned address ahead of a and b. Pass 1 rewrites that entry to a
            // differently cased address with a port and moves it last; the handler must bring it
            // back to the front without adding a second pin. Pass 2 repeats with nothing changed,
            // and the order must stay as it is.
            for (int i = 0; i < 3; i++) {
                if (i == 1) {
                    mc.savedServers.get(0).field_3761 = "MC.Starfall.Example:25565";
                    mc.savedServers.add(mc.savedServers.remove(0));
                    expected = List.of("MC.Starfall.Example:25565", "a", "b");
                }
                Game.inject(ServerPinMixin.class, "teltalio$pin", ci());
                assertEquals(expected, mc.savedServers.stream().map(s -> s.field_3761).toList());
            }
        } finally {
            mc.savedServers.clear();
            mc.savedServers.addAll(saved);
        }
    }

    @Test
    void easeEndsAtZeroAndOneAndSpringOvershoots() {
        // All three styles start exactly at 0 and end within .005 of 1; style 1 at .45 must pass
        // 1.05, showing its overshoot.
        for (int style = 0; style < 3; style++) {
            assertEquals(0, UiMotion.ease(0, style), 1e-9);
            assertEquals(1, UiMotion.ease(1, style), .005);
        }
        assertTrue(UiMotion.ease(.45, 1) > 1.05);
    }

    @Test
    void keyboardHookIgnoresReleases() throws Exception {
        var mc = Game.fresh();
        try {
            // The release goes first, and the null check before the press shows it opened nothing;
            // only the right-shift press opens TeltalioScreen.
            for (int action : new int[] {GLFW.GLFW_RELEASE, GLFW.GLFW_PRESS}) {
                assertNull(mc.field_1755);
                Game.inject(KeyboardMixin.class, "teltalio$key", 0L, action, new class_11908(GLFW.GLFW_KEY_RIGHT_SHIFT, 0, 0), ci());
            }
            assertInstanceOf(TeltalioScreen.class, mc.field_1755);
        } finally {
            // Closes the screen so later tests start without one.
            mc.field_1755 = null;
        }
    }
}

/*
 * Drives the client's HUD, world rendering, cosmetics, glow, hit, notice, radar and target
 * features through the Game and Main harness, then checks what they visibly produce: which HUD
 * panels get bounds, how many world vertices land near a point, which sounds play and what reaches
 * the saved config. Every test starts from Game.fresh() with the shared TeltalioClient.CONFIG and
 * with Alex looked up by name in the world, and restore puts Alex, both teams, field_1765 and
 * field_1755 back so no test leaks into the next. Server events are fed in by calling NetworkMixin
 * handlers directly through damage and status. Most checks read Main.frame(), Main.VERTICES or
 * TeltalioHud.BOUNDS right after.
 */
package dev.teltalio;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.authlib.GameProfile;
import dev.teltalio.config.TeltalioConfig;
import dev.teltalio.feature.ClientFeatures;
import dev.teltalio.gui.TeltalioScreen;
import dev.teltalio.mixin.GlowColorMixin;
import dev.teltalio.mixin.GlowMixin;
import dev.teltalio.mixin.NetworkMixin;
import dev.teltalio.render.CustomCosmetics;
import dev.teltalio.render.TeltalioHud;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.util.List;
import java.util.Optional;
import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.minecraft.*;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

class HudWorldTest {
    /**
     * Folder where CustomCosmetics reads model JSON files; the reload tests write files into it
     * and delete them again.
     */
    static final Path MODELS = Game.CONFIG.resolve("teltalio/cosmetics");
    class_310 mc;
    TeltalioConfig c;
    class_742 alex;

    @BeforeEach
    void fresh() {
        mc = Game.fresh();
        c = TeltalioClient.CONFIG;
        // orElseThrow makes setup fail at once if the fresh world has no Alex, instead of every
        // test failing later on a null.
        alex = mc.field_1687.method_18456().stream().filter(p -> p.method_5477().getString().equals("Alex")).findFirst().orElseThrow();
        // The local player always starts at the origin, so the fixed points probed by near and
        // radarDot mean the same in every test; the 0 passed to method_36456 gives the facing that
        // the wings check's "+z" comment relies on.
        mc.field_1724.method_5814(0, 64, 0);
        mc.field_1724.method_36456(0);
    }

    @AfterEach
    void restore() {
        // Puts Alex back at (4, 64, 3), the point that near(4, 64.9, 3) and near(4, 65, 3) probe,
        // because radarDot moves him elsewhere.
        alex.method_5814(4, 64, 3);
        // Undoes the 0 some tests set; while it stays 0, ClientFeatures.target() returns null for
        // Alex, as the expiry test shows.
        alex.method_6033(20);
        // Shared teams make playerColor report the team colour, so they are cleared before the
        // next test.
        alex.team = mc.field_1724.team = null;
        mc.field_1765 = null;
        mc.field_1755 = null;
    }

    /**
     * Writes the value into every option of the module whose key matches; a misspelt key matches
     * nothing and changes nothing, so the mistake only shows up later as a failed assertion.
     */
    void set(String module, String key, double value) { c.module(module).options.stream().filter(o -> o.key.equals(key)).forEach(o -> o.value = value); }

    void damage(class_1297 victim, class_1297 attacker) throws Exception {
        // Calls NetworkMixin's damage handler with a class_8143 built from the victim's
        // method_5628 value and the attacker's given twice plus an empty Optional; the
        // CallbackInfo is built non-cancellable.
        Game.inject(NetworkMixin.class, "teltalio$damage", new class_8143(victim.method_5628(), null, attacker.method_5628(), attacker.method_5628(), Optional.empty()), new CallbackInfo("", false));
    }

    /**
     * Sends status byte 3 for the entity to NetworkMixin's status handler; the tests use it as a
     * death, which records the local player's death point or gives the kill sound and sparks for
     * Alex.
     */
    void status(class_1297 entity) throws Exception { Game.inject(NetworkMixin.class, "teltalio$status", new class_2663(entity, (byte) 3), new CallbackInfo("", false)); }

    /** World vertices of the next frame within 1.5 blocks of a point. */
    long near(double x, double y, double z) {
        // Main.VERTICES holds positions relative to the camera, so the world point is shifted by
        // the camera position before the 1.5 distance check.
        class_243 cam = mc.field_1773.method_19418().method_71156();
        Main.frame();
        return Main.VERTICES.stream().filter(v -> v.distance((float) (x - cam.field_1352), (float) (y - cam.field_1351), (float) (z - cam.field_1350)) < 1.5f).count();
    }

    /**
     * Notices from earlier steps stay in the list, so tests compare counts before and after a step
     * instead of expecting a fixed total.
     */
    long notices(String kind) { return ClientFeatures.notices().stream().filter(n -> n.kind().equals(kind)).count(); }

    @Test
    void hudPanelsFollowModulesAndConditions() throws Exception {
        // With pinger off and Alex at 0, the conditional panels must be absent while watermark,
        // effects, binds, totems and radar are always laid out.
        c.module("pinger").enabled = false;
        alex.method_6033(0);
        Main.frame();
        assertTrue(TeltalioHud.BOUNDS.keySet().containsAll(List.of("watermark", "effects", "binds", "totems", "radar")));
        for (String id : List.of("inventory", "target", "armor", "markers")) assertFalse(TeltalioHud.BOUNDS.containsKey(id), id);
        alex.method_6033(20);
        c.module("pinger").enabled = true;
        set("hud", "inventory", 1);
        set("pinger", "always", 1);
        // Each conditional panel gets a trigger before the second frame: the hud inventory option,
        // pinger's always option, a hit on Alex for target, and a death point for markers whose
        // server id matches the one the death test records for this world.
        damage(alex, mc.field_1724);
        c.deaths.add(new TeltalioConfig.DeathPoint("local:demo world", "minecraft:overworld", 1, 64, 1));
        Main.frame();
        assertTrue(TeltalioHud.BOUNDS.keySet().containsAll(List.of("inventory", "target", "armor", "markers")));
        c.modules.values().forEach(m -> m.enabled = false);
        Main.frame();
        // containsAll on a one-element list also passes when BOUNDS is empty, so this only forbids
        // any panel other than notices once every module is off.
        assertTrue(List.of("notices").containsAll(TeltalioHud.BOUNDS.keySet()), TeltalioHud.BOUNDS.toString());
    }

    @Test
    void blockOverlayReplacesOutlineAndHitboxAndEspDrawAroundAlex() throws Exception {
        // ESP starts off so the first counts near Alex come only from the plain render and then
        // customhitbox.
        c.module("esp").enabled = false;
        class_2338 pos = new class_2338(2, 63, 0);
        mc.field_1687.method_8501(pos, class_2680.STONE);
        // A hit result on the top face of the stone at pos, which gives the outline and overlay
        // something to draw around.
        mc.field_1765 = new class_3965(new class_243(2.5, 64, .5), class_2350.field_11036, pos, false);
        try {
            int outlines = Main.outlines;
            long block = near(2.5, 63.5, .5);
            // One frame adds exactly one vanilla outline; after blockoverlay is turned on, more
            // vertices appear near the block but the counter does not grow, so the overlay is
            // drawn in place of the outline.
            assertEquals(outlines + 1, Main.outlines);
            c.module("blockoverlay").enabled = true;
            assertTrue(near(2.5, 63.5, .5) > block);
            assertEquals(outlines + 1, Main.outlines);
            long plain = near(4, 64.9, 3);
            c.module("customhitbox").enabled = true;
            long hitbox = near(4, 64.9, 3);
            assertTrue(hitbox > plain);
            damage(alex, mc.field_1724);
            c.module("esp").enabled = true;
            // ESP's vertices come on top of the hitbox ones, so each step must raise the count
            // near Alex.
            assertTrue(near(4, 64.9, 3) > hitbox);
        } finally {
            // The stone is always removed, even after a failed assertion, so other tests see the
            // original world.
            mc.field_1687.method_8501(pos, class_2680.AIR);
        }
    }

    @Test
    void trailsJumpRingsAndOwnDeathMark() throws Exception {
        var p = mc.field_1724;
        p.method_24830(true);
        c.module("trails").enabled = c.module("jump").enabled = c.module("esp").enabled = false;
        Main.tick(30);
        Main.frame();
        // An empty frame after 30 ticks with trails, jump and esp off is the baseline, so each
        // later non-empty frame can be put down to the single module just turned on.
        assertEquals(List.of(), Main.VERTICES);
        c.module("cosmetics").enabled = true; // wings; the player faces +z
        set("cosmetics", "style", 1);
        // at is the player's position in the same camera-relative space as the vertices.
        class_243 cam = mc.field_1773.method_19418().method_71156(), at = p.method_73189().method_1020(cam);
        Main.frame();
        assertFalse(Main.VERTICES.isEmpty());
        for (var v : Main.VERTICES) {
            assertTrue(v.z < at.field_1350, "behind the back");
            // Each vertex must lie below at.z, which is behind a player facing +z, and must have a
            // partner mirrored across x = at.x: with at.x 0.1 and v.x 0.4 the partner sits at 2 ×
            // 0.1 − 0.4 = −0.2; the 1e-4 tolerance absorbs float rounding.
            assertTrue(Main.VERTICES.stream().anyMatch(w -> w.distance((float) (2 * at.field_1352) - v.x, v.y, v.z) < 1e-4f), "mirrored");
        }
        c.module("cosmetics").enabled = false;
        c.module("trails").enabled = true;
        Main.tick(3);
        Main.frame();
        assertFalse(Main.VERTICES.isEmpty());
        c.module("trails").enabled = false;
        c.module("jump").enabled = true;
        p.method_24830(false);
        p.method_18799(new class_243(0, .42, 0));
        // One tick with method_24830(false) and an upward 0.42 velocity makes the jump ring; the
        // finally restores method_24830(true) and a zero velocity even if the tick throws.
        try {
            Main.tick(1);
        } finally {
            p.method_24830(true);
            p.method_18799(class_243.field_1353);
        }
        Main.frame();
        assertFalse(Main.VERTICES.isEmpty());
        status(p);
        // Status on the local player records a death at its current x as the first entry, with the
        // world id as server, and it has already been written to teltalio.json.
        assertEquals(p.method_73189().field_1352, c.deaths.getFirst().x);
        assertEquals("local:demo world", c.deaths.getFirst().server);
        assertEquals("local:demo world", Game.saved("teltalio.json").getAsJsonArray("deaths").get(0).getAsJsonObject().get("server").getAsString());
    }

    int headVertices(class_742 player) {
        int[] n = {0};
        // A sink that only counts vertex calls and ignores colour, so the result depends on
        // geometry alone.
        class_4588 sink = new class_4588() {
            public class_4588 method_22912(float x, float y, float z) { n[0]++; return this; }
            public class_4588 method_39415(int argb) { return this; }
        };
        class_10055 state = Main.PLAYER_RENDERER.method_55269();
        Main.PLAYER_RENDERER.method_62354(player, state, 1f);
        // The state is first filled from the given player, then every custom layer is rendered
        // straight into the counting sink; the last argument is passed through as it is.
        Main.PLAYER_RENDERER.render(state, new class_4587(), (m, layer, custom) -> custom.render(m.method_23760(), sink), 15728880);
        return n[0];
    }

    @Test
    void hatIsDrawnOnlyForTheLocalPlayer() {
        // Zero for the local player before hat is on, and zero for Alex after, pins the hat to the
        // local player alone.
        assertEquals(0, headVertices(mc.field_1724));
        c.module("hat").enabled = true;
        assertTrue(headVertices(mc.field_1724) > 0);
        assertEquals(0, headVertices(alex));
    }

    @Test
    void reloadButtonWritesAndLoadsTheSampleModel() throws Exception {
        // Removing the sample makes the reload below prove it writes the file back, not merely
        // reads an existing one.
        Files.deleteIfExists(MODELS.resolve("01-crystal.json"));
        var screen = new TeltalioScreen(null);
        mc.method_1507(screen);
        Game.render(screen);
        // Each click follows a render so the screen has laid out the widgets that the click
        // coordinates hit.
        Game.click(screen, 170, 380, 0);
        Game.render(screen);
        Game.click(screen, 400, 410, 0);
        assertTrue(Files.exists(MODELS.resolve("01-crystal.json")));
        // The status text is read by reflection from the screen's declared field; it must give the
        // number of models actually loaded.
        var status = TeltalioScreen.class.getDeclaredField("status");
        status.setAccessible(true);
        assertEquals("Загружено моделей: " + CustomCosmetics.MODELS.size(), status.get(screen));
        var crystal = CustomCosmetics.MODELS.stream().filter(m -> m.name().equals("Crystal")).findFirst().orElseThrow();
        assertTrue(crystal.headAnchored());
        // The sample model has two parts, the first with colour 0.
        assertEquals(List.of(0, 0xFFF2DFFF), crystal.parts().stream().map(CustomCosmetics.Part::color).toList());
    }

    @Test
    void cosmeticRulesClampFlipLegacyAndSkipBadFiles() throws Exception {
        // The fixture files cover the cases: 02 has a name, body anchor and out-of-range box, 03
        // has no name or anchor, and 04 has a box missing its other fields.
        Files.writeString(MODELS.resolve("02-t.json"), "{'name':'Big','anchor':'body','boxes':[{'x':9,'y':-7,'z':0,'w':0,'h':9,'d':1,'color':'#123456'}]}");
        Files.writeString(MODELS.resolve("03-t.json"), "{'boxes':[{'x':0,'y':0.2,'z':0,'w':1,'h':0.3,'d':1}]}");
        Files.writeString(MODELS.resolve("04-t.json"), "{'boxes':[{'x':1}]}");
        try {
            String status = CustomCosmetics.reload();
            assertEquals("Загружено моделей: " + CustomCosmetics.MODELS.size(), status);
            var names = CustomCosmetics.MODELS.stream().map(CustomCosmetics.Model::name).toList();
            // The unnamed file is listed under its file name, and the incomplete 04 file is
            // skipped without stopping the others from loading.
            assertTrue(names.containsAll(List.of("Crystal", "Big", "03-t.json")) && !names.contains("04-t.json"), names.toString());
            var big = CustomCosmetics.MODELS.get(names.indexOf("Big"));
            // Big's box is clamped: x 9 to 4, y −7 to −2, w 0 to 0.001, h 9 to 4, and "#123456"
            // gains an opaque 0xFF alpha.
            assertEquals(List.of(new CustomCosmetics.Part(4, -2, 0, .001, 4, 1, 0xFF123456)), big.parts());
            assertFalse(big.headAnchored());
            var legacy = CustomCosmetics.MODELS.get(names.indexOf("03-t.json"));
            // The legacy file's box y of 0.2 is read back as 1, and a model with no anchor is
            // attached to the head.
            assertEquals(1, legacy.parts().getFirst().y(), 1e-9);
            assertTrue(legacy.headAnchored());
        } finally {
            // The fixtures are deleted and models reloaded, even after a failure, so MODELS ends
            // holding only the regular files.
            for (String f : List.of("02-t.json", "03-t.json", "04-t.json")) Files.delete(MODELS.resolve(f));
            CustomCosmetics.reload();
        }
    }

    Object glow(class_1297 entity) throws Exception {
        var cir = new CallbackInfoReturnable<Boolean>("", true);
        Game.inject(GlowMixin.class, "teltalio$glow", entity, cir);
        // A null result means the handler never set a return value, so the default was kept.
        return cir.getReturnValue();
    }

    /** GlowColorMixin's handler merged into a player class, as Mixin weaves it into Entity. */
    Object glowColor() throws Exception {
        var cir = new CallbackInfoReturnable<Integer>("", true);
        // Game.woven builds a class_742 with GlowColorMixin merged in, created from the world and
        // Alex's method_7334 value, so the handler runs on a player like Alex.
        Game.call(Game.woven(GlowColorMixin.class, class_742.class, mc.field_1687, alex.method_7334()), "teltalio$color", cir);
        return cir.getReturnValue();
    }

    @Test
    void glowModuleMakesAlexGlowInAllyOrEnemyColour() throws Exception {
        assertNull(glow(alex));
        assertNull(glowColor());
        c.module("glow").enabled = true;
        assertEquals(true, glow(alex));
        assertNull(glow(mc.field_1724));
        // An enemy gets 0xFF697F; once Alex is in allies the colour switches to 0x77FFAE.
        assertEquals(0xFF697F, glowColor());
        c.allies.add("Alex");
        assertEquals(0x77FFAE, glowColor());
        set("glow", "allies", 0);
        set("glow", "target", 0);
        // With both the allies and target options at 0, neither handler sets a value for Alex any
        // more.
        assertNull(glow(alex));
        assertNull(glowColor());
    }

    @Test
    void hitMarksTargetAndKillGivesSoundAndSparks() throws Exception {
        damage(mc.field_1724, alex);
        // Being hit by Alex does not make the local player the target; only the local player's own
        // hit on Alex does.
        assertNotSame(mc.field_1724, ClientFeatures.target());
        damage(alex, mc.field_1724);
        assertSame(alex, ClientFeatures.target());
        assertTrue(ClientFeatures.showHit());
        var played = mc.method_1483().played;
        int sounds = played.size();
        long sparks = near(4, 65, 3);
        status(alex);
        // The kill adds exactly one sound, the experience orb pickup, and more vertices near Alex
        // for the sparks.
        assertEquals(sounds + 1, played.size());
        assertEquals("minecraft:entity.experience_orb.pickup", played.getLast().method_4775().toString());
        assertTrue(near(4, 65, 3) > sparks);
    }

    int pings(String line, GameProfile sender) {
        int sounds = mc.method_1483().played.size();
        // A null sender goes through the GAME event as a system line, otherwise through CHAT with
        // the sender's profile; the result counts the sounds played during the call.
        if (sender == null) ClientReceiveMessageEvents.GAME.invoker().onReceiveGameMessage(class_2561.method_43470(line), false);
        else ClientReceiveMessageEvents.CHAT.invoker().onReceiveChatMessage(class_2561.method_43470(line), null, sender, null, Instant.now());
        return mc.method_1483().played.size() - sounds;
    }

    @Test
    void nickPingerNamesSteveOrAnAliasAsAWholeWord() {
        // "steve!" pings and becomes the newest notice, but the player's own message does not
        // ping, "Steve_2" is not a whole word, and aliases match regardless of case, Cyrillic
        // included.
        assertEquals(1, pings("<Alex> hi steve!", alex.method_7334()));
        assertEquals("<Alex> hi steve!", ClientFeatures.notices().getFirst().text());
        Main.frame();
        assertTrue(TeltalioHud.BOUNDS.containsKey("notices"));
        assertEquals(0, pings("<Steve> steve here", mc.field_1724.method_7334()));
        assertEquals(0, pings("Steve_2 joined the game", null));
        c.nickAliases.add("Стив");
        assertEquals(1, pings("привет, СТИВ", null));
    }

    @Test
    void noticesForAlexInRangeAndLowArmorOnce() {
        var p = mc.field_1724;
        // Starting 1000 blocks away and then moving back makes the next ticks see Alex come into
        // range, which adds exactly one "near" notice naming him.
        p.method_5814(1000, 64, 0);
        Main.tick(1);
        long near = notices("near");
        p.method_5814(0, 64, 0);
        Main.tick(2);
        assertEquals(near + 1, notices("near"));
        assertTrue(ClientFeatures.notices().getFirst().text().contains("Alex"));
        var helmet = new class_1799(class_1802.field_8805);
        // The helmet at method_7974 180 sets the baseline; raising it to 330 adds exactly one
        // armor notice over two ticks, so the notice is not repeated on every tick.
        helmet.method_7974(180);
        p.method_5673(class_1304.field_6169, helmet);
        try {
            Main.tick(1);
            long armor = notices("armor");
            helmet.method_7974(330);
            Main.tick(2);
            assertEquals(armor + 1, notices("armor"));
        } finally {
            // The helmet slot is always emptied and one tick is run so later tests start without
            // the low-armor state.
            p.method_5673(class_1304.field_6169, class_1799.field_8037);
            Main.tick(1);
        }
    }

    boolean radarDot(double dx, double dz, int px, int py) {
        alex.method_5814(dx, 64, dz);
        mc.field_1724.method_5814(-.2, 64, 0);
        Main.tick(1);
        var image = Main.frame().image();
        var radar = TeltalioHud.BOUNDS.get("radar");
        // The pixel offset (89, 66) inside the radar bounds is the origin the offsets are measured
        // from; the colour must sit at (px, py) and not at the mirrored point, which rules out a
        // symmetric drawing.
        int x = radar.x() + 89, y = radar.y() + 66;
        return image.getRGB(x + px, y + py) == 0xFFFF697F && image.getRGB(x - px, y - py) != 0xFFFF697F;
    }

    @Test
    void radarDrawsPlayerOnTheRightRightAndPlayerAheadAbove() {
        // Alex 10 blocks toward −x shows 7 pixels to the right, and 10 blocks toward +z shows 7
        // pixels up.
        assertTrue(radarDot(-10, 0, 7, 0));
        assertTrue(radarDot(0, 10, 0, -7));
    }

    @Test
    void allyColourFromAlliesTeamMatesAndTeamColour() {
        assertEquals(0xFFFF697F, ClientFeatures.playerColor(alex));
        // Ally names match regardless of case, so "aLEX" counts for Alex.
        c.allies.add("aLEX");
        assertEquals(0xFF77FFAE, ClientFeatures.playerColor(alex));
        c.allies.clear();
        // A shared team with class_124.field_1070 gives the ally colour; with field_1061 the
        // colour is 0xFFFF5555 instead.
        alex.team = mc.field_1724.team = new class_268(class_124.field_1070);
        assertEquals(0xFF77FFAE, ClientFeatures.playerColor(alex));
        alex.team = mc.field_1724.team = new class_268(class_124.field_1061);
        assertEquals(0xFFFF5555, ClientFeatures.playerColor(alex));
    }

    @Test
    void targetExpiresWhenAlexDiesOrLeavesTheWorld() throws Exception {
        damage(alex, mc.field_1724);
        assertSame(alex, ClientFeatures.target());
        alex.method_6033(0);
        // The target drops while Alex is at 0, and also while the world is a new class_638 or Alex
        // has been removed from the original.
        assertNull(ClientFeatures.target());
        alex.method_6033(20);
        class_638 world = mc.field_1687;
        mc.field_1687 = new class_638();
        try {
            assertNull(ClientFeatures.target());
            mc.field_1687 = world;
            world.removeEntity(alex);
            assertNull(ClientFeatures.target());
        } finally {
            mc.field_1687 = world;
            world.addEntity(alex);
        }
        // After Alex is added back the target returns, so it is looked up on every call rather
        // than stored as gone.
        assertSame(alex, ClientFeatures.target());
    }
}

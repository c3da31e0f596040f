/*
 * Draws the client's world-space effects: movement trails, jump rings, orbiting particles, spark
 * bursts, worn cosmetics, a following pet and saved death markers. `tick` runs once per client
 * tick and advances all of the shared state. That state is the trail points, rings, sparks, pet
 * position and the tick counter `time`. `render` then reads that state each frame, blending
 * between ticks with the partial-tick `delta`. `recordDeath` writes death points into the shared
 * config, and `burst` queues sparks for the next ticks. All drawing goes through the static
 * `quad`/`ring`/`box` helpers, which `WorldOverlays` also uses.
 */
package dev.teltalio.render;

import dev.teltalio.TeltalioClient;
import dev.teltalio.config.TeltalioConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderContext;
import net.minecraft.class_12249;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_7833;

public final class VisualEngine {
    private final List<Trail> trail = new ArrayList<>();
    private final List<Ring> rings = new ArrayList<>();
    private final List<Spark> sparks = new ArrayList<>();
    /**
     * The fixed seed makes spark spread the same on every run.
     */
    private final Random random = new Random(858656L);
    /**
     * Starts true so the first tick cannot count as leaving the ground.
     */
    private boolean grounded = true;
    private boolean deathRecorded;
    private String worldKey = "";
    private int time;
    /**
     * `previous` is the player position from the last tick, while `oldPet` and `pet` are the pet's
     * positions at the last two ticks, which `render` interpolates between.
     */
    private class_243 previous, pet, oldPet;
    private float petYaw;

    /**
     * Clears tick-driven effects but leaves `time` counting, so ages stay non-negative. Null `pet`
     * makes the next tick snap the pet straight to its target.
     */
    public void reset() {
        trail.clear();
        rings.clear();
        sparks.clear();
        previous = null;
        pet = null;
        oldPet = null;
        deathRecorded = false;
        worldKey = "";
    }

    public void tick(class_310 mc) {
        var player = mc.field_1724;
        var config = TeltalioClient.CONFIG;
        // The key combines the world identity with the dimension id, so changing server or
        // dimension wipes trails, rings, sparks and the pet.
        String currentWorld = TeltalioClient.worldIdentity() + '|' + mc.field_1687.method_27983().method_29177();
        if (!currentWorld.equals(worldKey)) {
            reset();
            worldKey = currentWorld;
        }
        time++;
        class_243 now = player.method_73189();
        // This compares squared distance (see the 512*512 marker check), so a jump of more than 8
        // blocks in one tick drops the trail and snaps the pet instead of stretching both across
        // the gap.
        if (previous != null && previous.method_1025(now) > 64) {
            trail.clear();
            pet = now;
        }
        if (config.on("trails") && previous != null && previous.method_1025(now) > 0.0005D && player.method_5805())
            trail.add(new Trail(now.method_1031(0, .15D, 0), time));
        // `length` is measured in ticks. With a length of 20, a point added at tick 100 is dropped
        // at tick 121.
        trail.removeIf(p -> time - p.time > config.module("trails").get("length"));
        if (!config.on("trails")) trail.clear();
        // A ring spawns only on the tick the player goes from grounded to airborne with upward
        // speed above .1, and only when the two further player checks are false. It sits at last
        // tick's position, which is still at ground level.
        if (config.on("jump") && grounded && !player.method_24828() && player.method_18798().field_1351 > .1D
                && !player.method_31549().field_7479 && !player.method_5799())
            rings.add(new Ring(previous == null ? now : previous, time));
        // Must run after the check above so the next tick compares against this tick's ground
        // state.
        grounded = player.method_24828();
        rings.removeIf(r -> time - r.time > config.module("jump").get("duration"));
        // `recordDeath` is evaluated before the kill settings, so the death is stored even when
        // the sound is off. Its flag then stops it from repeating until the player passes
        // `method_5805` again.
        if (!player.method_5805() && !deathRecorded && recordDeath(mc) && config.on("kill")
                && config.module("kill").is("death"))
            TeltalioClient.sound("kill");
        if (player.method_5805()) deathRecorded = false;
        for (Spark p : sparks) {
            p.prev = p.pos;
            p.pos = p.pos.method_1019(p.velocity);
            // Each tick velocity keeps 94% and gains .002 downward, so sparks slow and sink.
            p.velocity = p.velocity.method_1021(.94D).method_1031(0, -.002D, 0);
            p.age++;
        }
        // Sparks live 25 ticks (ages 0 to 24), matching the /25 fade in `render`. The cap of 256
        // drops the oldest first.
        sparks.removeIf(p -> p.age > 24);
        while (sparks.size() > 256) sparks.removeFirst();
        var petConfig = config.module("pet");
        double yawRadians = Math.toRadians(player.method_36454());
        // The target sits `distance` out along the yaw's cosine/sine and bobs 1.25 ± .15 above the
        // player. At .08 rad per tick, one bob takes about 78.5 ticks.
        class_243 target = now.method_1031(Math.cos(yawRadians) * petConfig.get("distance"), 1.25D + Math.sin(time * .08D) * .15D,
                Math.sin(yawRadians) * petConfig.get("distance"));
        // On the first tick both positions start at the target, so nothing is interpolated from an
        // unset value.
        if (pet == null) pet = oldPet = target;
        oldPet = pet;
        // Moves a `speed` fraction of the remaining gap each tick. With speed .2 and a 5-block
        // gap, the pet moves 1 block, then 0.8, and so on.
        pet = pet.method_35590(target, petConfig.get("speed"));
        petYaw = player.method_36454();
        previous = now;
    }

    /**
     * Returns true once per death when a player and world exist, even if markers are off. It sets
     * the flag first so later ticks skip it. New points go to the front, the list is trimmed from
     * the back to `limit`, and the config is saved.
     */
    public boolean recordDeath(class_310 mc) {
        if (deathRecorded || mc.field_1724 == null || mc.field_1687 == null) return false;
        deathRecorded = true;
        var config = TeltalioClient.CONFIG;
        if (!config.on("markers")) return true;
        class_243 now = mc.field_1724.method_73189();
        config.deaths.addFirst(new TeltalioConfig.DeathPoint(TeltalioClient.worldIdentity(),
                mc.field_1687.method_27983().method_29177().toString(),
                now.field_1352, now.field_1351, now.field_1350));
        while (config.deaths.size() > config.module("markers").get("limit")) config.deaths.removeLast();
        config.save();
        return true;
    }

    /**
     * Each spark gets a horizontal speed of ±.175 per axis and an upward speed from 0 to .2 per
     * tick.
     */
    public void burst(class_243 at, int count, int color) {
        for (int i = 0; i < count; i++)
            sparks.add(new Spark(at, new class_243((random.nextDouble() - .5D) * .35D,
                    random.nextDouble() * .2D,
                    (random.nextDouble() - .5D) * .35D), color));
    }

    /**
     * Translating by the negative camera position lets every helper take absolute world
     * coordinates. The push here is matched by the single pop at the end.
     */
    public void render(WorldRenderContext ctx) {
        class_310 mc = class_310.method_1551();
        if (mc.field_1687 == null || mc.field_1724 == null || ctx.consumers() == null) return;
        TeltalioConfig config = TeltalioClient.CONFIG;
        var stack = ctx.matrices();
        class_243 cam = mc.field_1773.method_19418().method_71156();
        float delta = mc.method_61966().method_60637(false);
        stack.method_22903();
        stack.method_22904(-cam.field_1352, -cam.field_1351, -cam.field_1350);
        var sink = ctx.consumers().method_73477(class_12249.method_76023());
        // Trails are skipped when the perspective check `method_31034` is true, unless the trail
        // module's "first" option is set.
        if (config.on("trails") && (!mc.field_1690.method_31044().method_31034() || config.module("trails").is("first"))) {
            var module = config.module("trails");
            double width = module.get("width");
            for (int i = 1; i < trail.size(); i++) {
                Trail a = trail.get(i - 1), b = trail.get(i);
                // Fades linearly over `length` ticks from the older point of each segment. With
                // length 20, a point 10 ticks old and delta .5 gives life 1 - 10.5/20 = .475,
                // scaled by opacity.
                float life = (float) Math.max(0d, 1d - (time + delta - a.time) / module.get("length"));
                quad(sink, stack, a.pos, b.pos, b.pos.method_1031(0, width, 0), a.pos.method_1031(0, width, 0),
                        alpha(TeltalioClient.color("trails"), life * module.get("opacity")));
            }
        }
        if (config.on("jump")) for (Ring ring : rings) {
            var module = config.module("jump");
            // The rings start expanding one after another, each 10% of the duration behind the
            // last. At progress .5, ring i=2 has radius .3 × `radius`. Alpha is (1 - .5) × .9 =
            // .45.
            double progress = (time + delta - ring.time) / module.get("duration");
            for (int i = 0; i < (int) module.get("rings"); i++) {
                double radius = module.get("radius") * Math.max(0d, progress - i * .1D);
                ring(sink, stack, ring.pos.method_1031(0, .035D + i * .008D, 0), radius, .035D,
                        alpha(TeltalioClient.color("jump"), (1d - progress) * .9d));
            }
        }
        if (config.on("particles")) {
            var module = config.module("particles");
            class_243 center = mc.field_1724.method_30950(delta);
            double clock = (time + delta) * .01D * module.get("speed");
            double spread = module.get("radius");
            for (int i = 0; i < (int) module.get("count"); i++) {
                // Even and odd particles orbit in opposite directions.
                double angle = i * 2.399963D + clock * (i % 2 == 0 ? 1 : -1);
                // `hash` gives each index a fixed value in [0,1). Here it places the particle
                // between 25% and 100% of `radius` out.
                double distance = spread * (.25D + hash(i) * .75D);
                // Height climbs with the clock and wraps every 4 blocks, staying in [-.4, 3.6).
                double height = (hash(i + 180) * 4D + clock * .8D) % 4D - .4D;
                class_243 point = center.method_1031(Math.cos(angle) * distance, height, Math.sin(angle) * distance);
                billboard(sink, stack, point, module.get("size"),
                        alpha(TeltalioClient.color("particles"), .3d + hash(i + 30) * .6d), mc);
            }
        }
        for (Spark p : sparks)
            billboard(sink, stack, p.prev.method_35590(p.pos, delta), .035,
                    alpha(p.color, 1d - (p.age + delta) / 25d), mc);
        class_243 playerAnchor = mc.field_1724.method_30950(delta);
        if (mc.field_1724.method_5805() && !mc.field_1690.method_31044().method_31034() && config.on("cosmetics"))
            cosmetics(sink, stack, playerAnchor, mc, delta);
        // The pet is moved to its interpolated position, turned to face along the player's yaw,
        // then scaled, so `pug` can draw in unscaled model space around its own origin.
        if (config.on("pet") && pet != null && (config.module("pet").is("first") || !mc.field_1690.method_31044().method_31034())) {
            stack.method_22903();
            class_243 animated = oldPet.method_35590(pet, delta);
            stack.method_22904(animated.field_1352, animated.field_1351, animated.field_1350);
            stack.method_22907(class_7833.field_40716.rotationDegrees(180f - petYaw));
            float scale = (float) config.module("pet").get("size");
            stack.method_22905(scale, scale, scale);
            pug(sink, stack, (time + delta) * .18D);
            stack.method_22909();
        }
        if (config.on("markers")) for (var death : config.deaths) {
            // Only deaths from the current world identity and dimension are shown, and only within
            // 512 blocks of the camera.
            if (!death.server.equals(TeltalioClient.worldIdentity())
                    || !death.dimension.equals(mc.field_1687.method_27983().method_29177().toString())) continue;
            class_243 point = new class_243(death.x, death.y + .06D, death.z);
            if (point.method_1025(cam) > 512d * 512d) continue;
            ring(sink, stack, point, .7D, .055D, TeltalioClient.color("markers"));
            if (config.module("markers").is("beam"))
                box(sink, stack, point.field_1352 - .035D, point.field_1351, point.field_1350 - .035D, .07D, 4D, .07D,
                        alpha(TeltalioClient.color("markers"), .35d));
        }
        stack.method_22909();
    }

    /**
     * Takes the fractional part of a large scaled sine, giving a repeatable pseudo-random value in
     * [0,1) for each integer.
     */
    private static double hash(int value) {
        double raw = Math.sin(value * 127.1D + 311.7D) * 43758.5453D;
        return raw - Math.floor(raw);
    }

    /**
     * Replaces the top byte with the clamped alpha. For example alpha(0x33AAFF, .5) gives
     * (int)127.5 = 127, so the result is 0x7F33AAFF. Any alpha already in `color` is dropped.
     */
    public static int alpha(int color, double alpha) {
        return ((int) (Math.clamp(alpha, 0D, 1D) * 255D) << 24) | (color & 0xFFFFFF);
    }

    /**
     * Rotates by the camera rotation so the square of side 2×`size` faces the camera.
     */
    private static void billboard(class_4588 sink, class_4587 stack, class_243 center, double size, int color, class_310 mc) {
        stack.method_22903();
        stack.method_22904(center.field_1352, center.field_1351, center.field_1350);
        stack.method_22907(mc.field_1773.method_19418().method_23767());
        quad(sink, stack, new class_243(-size, -size, 0), new class_243(size, -size, 0), new class_243(size, size, 0),
                new class_243(-size, size, 0), color);
        stack.method_22909();
    }

    /**
     * Positions go through the current stack matrix, so they follow any translate, rotate or scale
     * applied before.
     */
    private static void vertex(class_4588 sink, class_4587 stack, class_243 p, int color) {
        sink.method_22918(stack.method_23760().method_23761(), (float) p.field_1352, (float) p.field_1351,
                (float) p.field_1350).method_39415(color);
    }

    /**
     * Sends four vertices in order. The caller must list them around the quad's edge, not across
     * it.
     */
    public static void quad(class_4588 sink, class_4587 stack, class_243 a, class_243 b, class_243 c, class_243 d, int color) {
        vertex(sink, stack, a, color);
        vertex(sink, stack, b, color);
        vertex(sink, stack, c, color);
        vertex(sink, stack, d, color);
    }

    /**
     * Draws a flat band in the horizontal plane from 64 quads between `radius - band` (not below
     * 0) and `radius`. When radius ≤ band it becomes a filled disc.
     */
    public static void ring(class_4588 sink, class_4587 stack, class_243 center, double radius, double band, int color) {
        int segments = 64;
        for (int i = 0; i < segments; i++) {
            double a = i * Math.PI * 2 / segments, b = (i + 1) * Math.PI * 2 / segments;
            double inner = Math.max(0, radius - band);
            quad(sink, stack, center.method_1031(Math.cos(a) * inner, 0, Math.sin(a) * inner),
                    center.method_1031(Math.cos(b) * inner, 0, Math.sin(b) * inner),
                    center.method_1031(Math.cos(b) * radius, 0, Math.sin(b) * radius),
                    center.method_1031(Math.cos(a) * radius, 0, Math.sin(a) * radius), color);
        }
    }

    /**
     * Builds an axis-aligned box from a corner (x,y,z) and sizes. It produces its eight corners
     * and then six faces, each listed around its edge.
     */
    public static void box(class_4588 sink, class_4587 stack, double x, double y, double z,
                           double sx, double sy, double sz, int color) {
        class_243 p = new class_243(x, y, z), x1 = p.method_1031(sx, 0, 0), xy1 = p.method_1031(sx, sy, 0),
                y1 = p.method_1031(0, sy, 0);
        class_243 z1 = p.method_1031(0, 0, sz), xz1 = x1.method_1031(0, 0, sz), xyz1 = xy1.method_1031(0, 0, sz),
                yz1 = y1.method_1031(0, 0, sz);
        quad(sink, stack, p, x1, xy1, y1, color);
        quad(sink, stack, xz1, z1, yz1, xyz1, color);
        quad(sink, stack, z1, p, y1, yz1, color);
        quad(sink, stack, x1, xz1, xyz1, xy1, color);
        quad(sink, stack, y1, xy1, xyz1, yz1, color);
        quad(sink, stack, z1, xz1, x1, p, color);
    }

    /**
     * The pug is built from boxes in its local space, with the face toward -z and the tail at +z.
     * `time` drives the paw and wing motion in radians. Its strap uses the user's pet color.
     */
    private static void pug(class_4588 sink, class_4587 stack, double time) {
        int fur = 0xFFD5B78F, dark = 0xFF42352F, cream = 0xFFF0D7AE;
        box(sink, stack, -.23D, -.13D, -.23D, .46D, .32D, .55D, fur);
        box(sink, stack, -.25D, .02D, -.43D, .5D, .43D, .36D, cream);
        box(sink, stack, -.27D, .23D, -.44D, .13D, .24D, .19D, dark);
        box(sink, stack, .14D, .23D, -.44D, .13D, .24D, .19D, dark);
        box(sink, stack, -.185D, .18D, -.445D, .1D, .12D, .035D, 0xFF211B21);
        box(sink, stack, .085D, .18D, -.445D, .1D, .12D, .035D, 0xFF211B21);
        box(sink, stack, -.17D, .25D, -.465D, .035D, .035D, .015D, 0xFFFFFFFF);
        box(sink, stack, .1D, .25D, -.465D, .035D, .035D, .015D, 0xFFFFFFFF);
        box(sink, stack, -.14D, .04D, -.49D, .28D, .17D, .11D, dark);
        box(sink, stack, -.06D, .15D, -.515D, .12D, .07D, .05D, 0xFF17131B);
        box(sink, stack, -.045D, .02D, -.515D, .09D, .08D, .035D, 0xFFEF8CAA);
        // Paws bob up and down over time.
        for (int i = 0; i < 4; i++) {
            // Offsetting each paw's phase by its index makes the four paws move out of step.
            double swing = Math.sin(time + i) * .025D;
            box(sink, stack, i % 2 == 0 ? -.21D : .1D, -.25D + swing,
                    i < 2 ? -.14D : .17D, .11D, .17D, .12D, fur);
        }
        box(sink, stack, .11D, .09D, .29D, .1D, .16D, .1D, cream);
        box(sink, stack, .02D, .18D, .29D, .15D, .08D, .1D, cream);
        box(sink, stack, -.235D, -.01D, -.27D, .47D, .045D, .07D, TeltalioClient.color("pet"));

        // Optional wings, flapping over time.
        if (TeltalioClient.CONFIG.module("pet").is("wings")) for (int side : new int[] {-1, 1}) {
            stack.method_22903();
            stack.method_22904(side * .23D, .12D, .05D);
            // Each wing tilts about the same axis, mirrored by `side`, swinging between about -.1
            // and .6 radians outward.
            stack.method_22907(class_7833.field_40718.rotation((float) (side * (.25D + Math.sin(time) * .35D))));
            box(sink, stack, side < 0 ? -.4D : 0D, 0D, -.08D, .4D, .055D, .3D,
                    0xDDF5E9FF);
            box(sink, stack, side < 0 ? -.5D : .3D, .02D, -.02D, .2D, .045D, .17D,
                    0xDDC7A7FF);
            stack.method_22909();
        }
    }

    /**
     * `style` picks the shape: 1 draws a pair of six-plank fans turned with the player's yaw, 3
     * draws three cubes orbiting at height 1.2 ± .3, and 4 defers to `CustomCosmetics`. Any other
     * value draws nothing.
     */
    private void cosmetics(class_4588 sink, class_4587 stack, class_243 center, class_310 mc, float delta) {
        var module = TeltalioClient.CONFIG.module("cosmetics");
        int color = alpha(TeltalioClient.color("cosmetics"), module.get("opacity"));
        double time = (this.time + delta) * .035D * module.get("speed");
        double scale = module.get("size");
        switch ((int) module.get("style")) {
            case 1 -> {
                stack.method_22903();
                stack.method_22904(center.field_1352, center.field_1351 + 1.25D, center.field_1350);
                stack.method_22907(class_7833.field_40716.rotationDegrees(-mc.field_1724.method_36454()));
                for (int side : new int[] {-1, 1})
                    for (int i = 0; i < 6; i++) {
                        double spread = .25D + i * .13D * scale;
                        box(sink, stack, side * spread + (side - 1) * .08D * scale, -.1D * i, -.25D + Math.sin(time) * .05D,
                                .16D * scale, (.65D - i * .07D) * scale, .07D, color);
                    }
                stack.method_22909();
            }
            case 3 -> {
                for (int i = 0; i < 3; i++) {
                    double angle = time + i * Math.PI * 2 / 3D;
                    class_243 point = center.method_1031(Math.cos(angle) * .9D * scale, 1.2D + Math.sin(time * 2D + i) * .3D,
                            Math.sin(angle) * .9D * scale);
                    box(sink, stack, point.field_1352 - .06D, point.field_1351 - .06D, point.field_1350 - .06D,
                            .12D, .12D, .12D, color);
                }
            }
            case 4 -> {
                // A model is drawn here only when the clamped index points at a model that
                // `headAnchored` reports false for.
                if (!CustomCosmetics.MODELS.isEmpty() && !CustomCosmetics.MODELS.get(
                        Math.clamp((int) module.get("custom"), 0, CustomCosmetics.MODELS.size() - 1)).headAnchored())
                    CustomCosmetics.render(sink, stack, center, mc.field_1724.method_36454(), scale, color,
                        (int) module.get("custom"));
            }
            default -> {
            }
        }
    }

    private record Trail(class_243 pos, int time) {}
    private record Ring(class_243 pos, int time) {}
    /**
     * Mutable so `tick` can advance sparks in place. `prev` keeps last tick's position for
     * interpolation.
     */
    private static final class Spark {
        class_243 pos, prev, velocity;
        int age, color;

        Spark(class_243 position, class_243 velocity, int color) {
            pos = prev = position;
            this.velocity = velocity;
            this.color = color;
        }
    }
}

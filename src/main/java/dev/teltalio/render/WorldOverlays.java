/*
 * Draws block and player highlights in world space: an outline and optional fill on the targeted
 * block, fixed-size boxes around nearby players, and a highlight on the current target from
 * `ClientFeatures.target()`. `render` offsets by the camera once and then draws every shape as
 * thin boxes through `VisualEngine.box`. `frame` breaks a box into 12 edges, and `segment` and
 * `edge` thicken each edge or trim it to its corner pieces. `replacesBlockOutline` reports when
 * the block overlay takes the place of the normal outline.
 */
package dev.teltalio.render;

import dev.teltalio.TeltalioClient;
import dev.teltalio.config.TeltalioConfig;
import dev.teltalio.feature.ClientFeatures;

import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderContext;
import net.minecraft.class_12249;
import net.minecraft.class_1657;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3965;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_742;

public final class WorldOverlays {
    /**
     * True only when the outline option is on, the crosshair hit is a block hit, and that block's
     * shape at its position is non-empty. Null config or world gives false.
     */
    public static boolean replacesBlockOutline() {
        class_310 mc = class_310.method_1551();
        TeltalioConfig config = TeltalioClient.CONFIG;
        return config != null && config.on("blockoverlay") && config.module("blockoverlay").is("outline")
                && mc.field_1687 != null && mc.field_1765 instanceof class_3965 hit
                && hit.method_17783() == class_239.class_240.field_1332
                && !mc.field_1687.method_8320(hit.method_17777())
                .method_26218(mc.field_1687, hit.method_17777()).method_1110();
    }

    public static void render(WorldRenderContext context) {
        class_310 mc = class_310.method_1551();
        TeltalioConfig config = TeltalioClient.CONFIG;
        if (mc.field_1687 == null || mc.field_1724 == null || context.consumers() == null) return;
        var matrices = context.matrices();
        class_243 cam = mc.field_1773.method_19418().method_71156();
        matrices.method_22903();
        matrices.method_22904(-cam.field_1352, -cam.field_1351, -cam.field_1350);
        var sink = context.consumers().method_73477(class_12249.method_76023());

        if (config.on("blockoverlay") && mc.field_1765 instanceof class_3965 hit
                && hit.method_17783() == class_239.class_240.field_1332) {
            var module = config.module("blockoverlay");
            class_2338 position = hit.method_17777();
            // Pulse swings opacity between .6 and 1.0 with a period of about 1.63 seconds. It
            // scales only the fill, not the frame.
            double pulse = module.is("pulse") ? .8d + .2d * Math.sin(System.nanoTime() / 260000000d) : 1d;
            for (class_238 raw : mc.field_1687.method_8320(position)
                    .method_26218(mc.field_1687, position).method_1090()) {
                // Each shape box is moved to the block's position and grown by .0025 so its faces
                // sit just outside the block surfaces.
                class_238 box = raw.method_996(position).method_1014(.0025d);
                int color = TeltalioClient.color("blockoverlay");
                if (module.is("fill"))
                    fill(sink, matrices, box, VisualEngine.alpha(color, module.get("opacity") * pulse));
                frame(sink, matrices, box, module.get("width"), color, false);
            }
        }

        class_1657 target = ClientFeatures.target();
        if (config.on("customhitbox")) {
            var module = config.module("customhitbox");
            float delta = mc.method_61966().method_60637(false);
            for (class_742 player : mc.field_1687.method_18456()) {
                // Skips the local player and any player failing the state checks. Range is
                // compared squared to avoid a square root. A non-zero scope limits the boxes to
                // the current target.
                if (player == mc.field_1724 || !player.method_5805() || player.method_7325() || player.method_5767()
                        || mc.field_1724.method_5858(player) > module.get("range") * module.get("range")
                        || module.get("scope") != 0 && player != target) continue;
                class_243 center = player.method_30950(delta);
                double width = module.get("width"), height = module.get("height"), depth = module.get("depth");
                // The box is centered horizontally on the interpolated position and extends upward
                // from it by `height`.
                class_238 box = new class_238(center.field_1352 - width / 2, center.field_1351, center.field_1350 - depth / 2,
                        center.field_1352 + width / 2, center.field_1351 + height, center.field_1350 + depth / 2);
                int color = TeltalioClient.color("customhitbox");
                if (module.get("fill") > 0)
                    fill(sink, matrices, box, VisualEngine.alpha(color, module.get("fill")));
                frame(sink, matrices, box, module.get("line"), color, false);
            }
        }

        if (config.on("esp") && target != null && target.method_5805()) {
            var module = config.module("esp");
            float delta = mc.method_61966().method_60637(false);
            // Shifts the current bounding box by (interpolated − current position) so it follows
            // the smoothly rendered player, then grows it by .06.
            class_238 box = target.method_5829()
                    .method_997(target.method_30950(delta).method_1020(target.method_73189())).method_1014(.06d);
            int color = config.module("esp").is("theme") ? ClientFeatures.playerColor(target) : TeltalioClient.color("esp");
            // Style 2 adds a fill, style 0 draws only corner pieces, and other styles draw full
            // edges.
            if (module.get("style") == 2)
                fill(sink, matrices, box, VisualEngine.alpha(color, module.get("opacity")));
            frame(sink, matrices, box, module.get("width"), color, module.get("style") == 0);
        }
        matrices.method_22909();
    }

    private static void fill(class_4588 sink, class_4587 matrices, class_238 box, int color) {
        VisualEngine.box(sink, matrices, box.field_1323, box.field_1322, box.field_1321, box.method_17939(),
                box.method_17940(), box.method_17941(), color);
    }

    /**
     * Turns a line into a box `thick` wide centered on it. The min and abs handle negative
     * directions, so a run from x to x + sx works either way.
     */
    private static void edge(class_4588 sink, class_4587 matrices, double x, double y, double z,
                             double sx, double sy, double sz, double thick, int color) {
        VisualEngine.box(sink, matrices, Math.min(x, x + sx) - thick / 2, Math.min(y, y + sy) - thick / 2,
                Math.min(z, z + sz) - thick / 2, Math.abs(sx) + thick, Math.abs(sy) + thick,
                Math.abs(sz) + thick, color);
    }

    private static void segment(class_4588 sink, class_4587 matrices, double x, double y, double z,
                                double sx, double sy, double sz, double thick, int color, boolean corner) {
        if (!corner) {
            edge(sink, matrices, x, y, z, sx, sy, sz, thick, color);
            return;
        }
        // In corner mode each edge keeps 24% of its length at both ends. On a 1-block edge, that
        // is 0 to .24 and .76 to 1.
        double length = .24d;
        edge(sink, matrices, x, y, z, sx * length, sy * length, sz * length, thick, color);
        edge(sink, matrices, x + sx * (1 - length), y + sy * (1 - length), z + sz * (1 - length),
                sx * length, sy * length, sz * length, thick, color);
    }

    /**
     * Draws the 4 edges along x, then the 4 along y, then the 4 along z, one for each pair of the
     * other two axes' min/max values.
     */
    private static void frame(class_4588 sink, class_4587 matrices, class_238 box,
                              double thick, int color, boolean corner) {
        for (double y : new double[] {box.field_1322, box.field_1325})
            for (double z : new double[] {box.field_1321, box.field_1324})
                segment(sink, matrices, box.field_1323, y, z, box.method_17939(), 0, 0, thick, color, corner);
        for (double x : new double[] {box.field_1323, box.field_1320})
            for (double z : new double[] {box.field_1321, box.field_1324})
                segment(sink, matrices, x, box.field_1322, z, 0, box.method_17940(), 0, thick, color, corner);
        for (double x : new double[] {box.field_1323, box.field_1320})
            for (double y : new double[] {box.field_1322, box.field_1325})
                segment(sink, matrices, x, y, box.field_1321, 0, 0, box.method_17941(), thick, color, corner);
    }
}

/*
 * Draws a cone hat and one of several selectable head cosmetics for a render state, as a layer
 * built on a render context. method_4199 reads the "hat" and "cosmetics" switches and module
 * values from TeltalioClient.CONFIG, then queues one callback that emits all geometry through
 * VisualEngine helpers. The hat is drawn first and unscaled; the cosmetic is drawn inside an extra
 * pushed state that applies the size value.
 */
package dev.teltalio.render;

import dev.teltalio.TeltalioClient;
import dev.teltalio.config.TeltalioConfig;

import net.minecraft.class_10055;
import net.minecraft.class_11659;
import net.minecraft.class_12249;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3883;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_591;

public final class HeadCosmeticFeature extends class_3887<class_10055, class_591> {
  public HeadCosmeticFeature(class_3883<class_10055, class_591> context) { super(context); }

  @Override public void method_4199(class_4587 matrices, class_11659 queue, int light,
      class_10055 state, float yaw, float pitch) {
    class_310 mc = class_310.method_1551();
    TeltalioConfig config = TeltalioClient.CONFIG;
    // Draws only when mc.field_1724 is present, its method_5628 value equals state.field_53528,
    // and neither state flag field_53333 nor field_53542 is set.
    if (mc.field_1724 == null || state.field_53528 != mc.field_1724.method_5628() || state.field_53333
        || state.field_53542) return;
    boolean hat = config.on("hat"), cosmetics = config.on("cosmetics");
    if (!hat && !cosmetics) return;
    TeltalioConfig.Module hatModule = config.module("hat"), cosmeticsModule = config.module("cosmetics");
    int style = (int) cosmeticsModule.get("style"), color = VisualEngine.alpha(TeltalioClient.color("cosmetics"), cosmeticsModule.get("opacity")),
        hatColor = VisualEngine.alpha(TeltalioClient.color("hat"), hatModule.get("opacity"));
    double size = cosmeticsModule.get("size"), radius = hatModule.get("radius"), height = hatModule.get("height"),
        phase = hatModule.is("spin") ? state.field_53328 * 0.018 : 0;
    // The "custom" index is clamped to the list: with 3 models, 7 selects index 2 and -1 selects
    // 0; an empty list gives null, so style 4 draws nothing.
    CustomCosmetics.Model custom = CustomCosmetics.MODELS.isEmpty() ? null
        : CustomCosmetics.MODELS.get(Math.clamp((int) cosmeticsModule.get("custom"), 0, CustomCosmetics.MODELS.size() - 1));

    matrices.method_22903();
    this.method_17165().field_3398.method_22703(matrices);
    // The callback copies the entry's matrix into a new local stack, so the pushes and scaling
    // below act only on local.
    queue.method_73483(matrices, class_12249.method_76023(), (entry, consumer) -> {
      class_4587 local = new class_4587();
      local.method_23760().method_23761().set(entry.method_23761());
      if (hat) {
        // 64 steps of PI/32 cover a full circle; each quad joins two rim points at y -0.515 to the
        // apex, passed twice as the last two corners, forming a cone.
        for (int i = 0; i < 64; i++) {
          double a = Math.PI * i / 32 + phase, b = Math.PI * (i + 1) / 32 + phase;
          VisualEngine.quad(consumer, local,
              new class_243(Math.cos(a) * radius, -0.515, Math.sin(a) * radius),
              new class_243(Math.cos(b) * radius, -0.515, Math.sin(b) * radius),
              new class_243(0, -0.515 - height, 0), new class_243(0, -0.515 - height, 0), hatColor);
        }
        VisualEngine.ring(consumer, local, new class_243(0, -0.516, 0), radius, 0.022, hatColor);
      }
      // Returning here ends only this callback, after the hat has already been emitted.
      if (!cosmetics) return;
      local.method_22903();
      local.method_22904(0, -0.5, 0);
      // The size value is applied on all three axes between two opposite 0.5 offsets on y.
      local.method_22905((float) size, (float) size, (float) size);
      local.method_22904(0, 0.5, 0);
      // Styles 1, 3 and values above 7 match no case, so only the hat is drawn.
      switch (style) {
        case 0 -> VisualEngine.ring(consumer, local, new class_243(0, -0.66, 0), 0.36, 0.045, color);
        case 2 -> {
          VisualEngine.ring(consumer, local, new class_243(0, -0.515, 0), 0.30, 0.055, color);
          for (int i = 0; i < 8; i++) {
            // Eight posts sit PI/4 apart on radius 0.27, each shifted by 0.035 to centre its 0.07
            // width, with heights alternating 0.24 and 0.14.
            double a = Math.PI * i / 4, h = i % 2 == 0 ? 0.24 : 0.14;
            VisualEngine.box(consumer, local, Math.cos(a) * 0.27 - 0.035, -0.515 - h, Math.sin(a) * 0.27 - 0.035,
                0.07, h, 0.07, color);
          }
        }
        case 4 -> {
          if (custom != null && custom.headAnchored()) {
            for (CustomCosmetics.Part p : custom.parts()) VisualEngine.box(consumer, local, p.x(), p.y(), p.z(), p.w(),
                p.h(), p.d(), p.color() == 0 ? color : color & 0xFF000000 | p.color() & 0xFFFFFF);
          }
        }
        case 5 -> {
          for (int side : new int[] { -1, 1 }) {
            VisualEngine.box(consumer, local, side < 0 ? -0.27 : 0.12, -0.75, -0.08, 0.15, 0.25, 0.13, color);
            VisualEngine.box(consumer, local, side < 0 ? -0.245 : 0.145, -0.72, -0.088, 0.10, 0.160, 0.015, 0xFFFFA4D3);
          }
        }
        case 6 -> {
          VisualEngine.box(consumer, local, -0.29, -0.55, -0.07, 0.58, 0.055, 0.14, color);
          for (int side : new int[] { -1, 1 }) {
            VisualEngine.box(consumer, local, side < 0 ? -0.35 : 0.26, -0.40, -0.13, 0.09, 0.26, 0.26, color);
            VisualEngine.box(consumer, local, side < 0 ? -0.365 : 0.35, -0.36, -0.09, 0.015, 0.17, 0.18, 0xFF251D33);
          }
        }
        case 7 -> {
          for (int side : new int[] { -1, 1 }) for (int i = 0; i < 4; i++) {
            // Each of the four boxes per side is narrower and higher: width runs 0.13, 0.106,
            // 0.082, 0.058, and it steps 0.032 outward and 0.08 up.
            double w = 0.13 - i * 0.024;
            VisualEngine.box(consumer, local, side * (0.18 + i * 0.032) - w / 2, -0.50 - (i + 1) * 0.08, -w / 2,
                w, 0.085, w, color);
          }
        }
      }
      // Pops the push made before the size transform, leaving local balanced at the end of the
      // callback.
      local.method_22909();
    });
    matrices.method_22909();
  }
}

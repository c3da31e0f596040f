/*
 * Slides UI elements into place by a shrinking offset, keyed by a string id. begin always pushes
 * the graphics matrix, even when animation is off, so each begin needs a matching end. starts
 * holds when an id's animation began and last holds when it was last drawn.
 */
package dev.teltalio.render;

import dev.teltalio.TeltalioClient;
import dev.teltalio.config.TeltalioConfig;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_332;

public final class UiMotion {
  private static final Map<String, Long> starts = new HashMap<>();
  private static final Map<String, Long> last = new HashMap<>();

  public static void restart(String id) { starts.put(id, System.nanoTime()); }

  /**
   * After clearing, the next begin for every id restarts its animation.
   */
  public static void reset() {
    starts.clear();
    last.clear();
  }

  /**
   * Style 1 is a damped wobble, 2 a smoothstep, and any other value a cubic ease-out.
   */
  public static double ease(double value, int style) {
    double t = Math.clamp(value, 0, 1);
    return switch (style) {
      case 1 -> 1 - Math.exp(-6 * t) * Math.cos(7 * t);
      case 2 -> t * t * (3 - 2 * t);
      default -> 1 - Math.pow(1 - t, 3);
    };
  }

  public static void begin(class_332 graphics, String id) {
    graphics.method_51448().pushMatrix();
    TeltalioConfig config = TeltalioClient.CONFIG;
    if (config == null || !config.on("animations") || !config.module("animations").is(id)) return;
    long now = System.nanoTime();
    // restart the animation when the element was not drawn for a while
    if (!last.containsKey(id) || now - last.get(id) > 350_000_000) starts.put(id, now);
    last.put(id, now);
    starts.putIfAbsent(id, now);
    TeltalioConfig.Module m = config.module("animations");
    // Duration is in milliseconds: with 200 and 100 ms elapsed, t is 0.5, the cubic gives 0.875,
    // and the offset is 0.125 of travel.
    double t = Math.clamp((now - starts.get(id)) / (m.get("duration") * 1_000_000), 0, 1),
        f = t >= 1 ? 1 : ease(t, (int) m.get("easing"));
    float offset = (float) ((1 - f) * m.get("travel"));
    // Chat enters from the left, tab from above, and every other id from below.
    if (id.equals("chat")) graphics.method_51448().translate(-offset, 0);
    else graphics.method_51448().translate(0, id.equals("tab") ? -offset : offset);
  }

  public static void end(class_332 graphics) { graphics.method_51448().popMatrix(); }
}

/*
 * Builds the main HUD: a watermark, inventory grid, potion effects, key binds, totem count and
 * death markers, then hands off to FeatureHud. render is the in-game entry: it skips drawing while
 * the HUD editor screen is open, when there is no player, or when an options flag is set. draw
 * clears BOUNDS and refills it as panel lays out each visible panel from its stored relative
 * position, so BOUNDS always matches the last frame drawn. Passing preview forces every panel on
 * and swaps in sample text and items when there is no player.
 */
package dev.teltalio.render;

import dev.teltalio.TeltalioClient;
import dev.teltalio.config.TeltalioConfig;
import dev.teltalio.gui.HudEditorScreen;
import dev.teltalio.gui.Ui;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.class_1293;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_9779;

public final class TeltalioHud {
    /**
     * Screen-pixel rectangle of a drawn panel, with width and height already multiplied by the HUD
     * scale.
     */
    public record Bounds(int x, int y, int w, int h) { public boolean contains(double mx, double my) { return Ui.inside(mx, my, x, y, w, h); } }
    /**
     * Keyed by panel id in draw order (LinkedHashMap). Only panels drawn in the latest draw are
     * present.
     */
    public static final Map<String, Bounds> BOUNDS = new LinkedHashMap<>();

    public static void render(class_332 g, class_9779 counter) {
        class_310 mc = class_310.method_1551();
        if (mc.field_1755 instanceof HudEditorScreen) return;
        if (mc.field_1724 == null || mc.field_1690.field_1842) return;
        draw(g, false);
    }

    public static void draw(class_332 g, boolean preview) {
        TeltalioConfig cfg = TeltalioClient.CONFIG;
        class_310 mc = class_310.method_1551();
        // Clearing first drops the bounds of panels that are hidden this frame.
        BOUNDS.clear();
        if (cfg.on("hud") || preview) {
            TeltalioConfig.Module m = cfg.module("hud");
            // Without a player, the FPS part shows a fixed 144.
            String title = "TeltalioVisuals" + (m.is("fps") ? "  |  " + (mc.field_1724 == null ? 144 : mc.method_47599()) + " FPS" : "");
            String server = mc.field_1724 == null ? "play.example.org" : TeltalioClient.server().replaceFirst("^local:", "Мир: ");
            // The width fits the wider of the title and, if shown, the server line, plus 24 of
            // padding, and is capped at 330. A longer server name is trimmed to w - 20 below.
            int w = Math.min(330, Math.max(mc.field_1772.method_1727(title) + 24, m.is("server") ? mc.field_1772.method_1727(server) + 24 : 0));
            panel(g, "watermark", w, m.is("server") ? 39 : 24, preview, () -> {
                Ui.text(g, title, 10, 8, TeltalioClient.color("hud"));
                if (m.is("server")) Ui.small(g, mc.field_1772.method_27523(server, w - 20), 10, 25, Ui.MUTED, .85f);
            });
            if (m.is("inventory") || preview) panel(g, "inventory", 190, 107, preview, () -> {
                Ui.text(g, "Инвентарь", 9, 8, TeltalioClient.color("hud"));
                for (int row = 0; row < 4; row++) for (int col = 0; col < 9; col++) {
                    int x = 7 + col * 20, y = 25 + row * 19; Ui.round(g, x, y, 18, 18, 3, 0x553D334C);
                    // Row 3 shows slots 0-8 and rows 0-2 show slots 9-35, so the first nine slots
                    // sit on the bottom row.
                    int slot = row == 3 ? col : 9 + row * 9 + col;
                    // Preview without a player fills the first three cells with sample items and
                    // leaves the rest empty.
                    var stack = mc.field_1724 == null ? (col < 3 ? new class_1799(col == 0 ? class_1802.field_8288 : col == 1 ? class_1802.field_8802 : class_1802.field_8634) : class_1799.field_8037) : mc.field_1724.method_31548().method_5438(slot);
                    if (!stack.method_7960()) { g.method_51427(stack, x + 1, y + 1); g.method_51431(mc.field_1772, stack, x + 1, y + 1); }
                }
            });
            if (m.is("effects") || preview) {
                List<String> effects = new ArrayList<>();
                if (mc.field_1724 != null) for (class_1293 e : mc.field_1724.method_6026()) {
                    String name = class_2561.method_43471(e.method_5579().comp_349().method_5567()).getString();
                    // The duration is divided by 20 and then split into minutes and seconds. 4080
                    // gives 204, shown as "3:24". Infinite effects show ∞.
                    String d = e.method_48559() ? "∞" : String.format(Locale.ROOT, "%d:%02d", Math.max(0, e.method_5584() / 20) / 60, Math.max(0, e.method_5584() / 20) % 60);
                    // An amplifier of 0 adds no number, and 1 adds " 2".
                    effects.add(name + (e.method_5578() > 0 ? " " + (e.method_5578() + 1) : "") + "   " + d);
                }
                if (mc.field_1724 == null) { effects.add("Скорость II   3:24"); effects.add("Сила   1:42"); }
                if (effects.isEmpty()) effects.add("Нет активных эффектов");
                // The width follows the widest line plus 22 and is clamped to 156..270.
                int ew = Math.max(156, Math.min(270, effects.stream().mapToInt(mc.field_1772::method_1727).max().orElse(0) + 22));
                panel(g, "effects", ew, 28 + effects.size() * 15, preview, () -> {
                    Ui.text(g, "Эффекты зелий", 9, 8, TeltalioClient.color("hud"));
                    for (int i = 0; i < effects.size(); i++) Ui.small(g, effects.get(i), 9, 26 + i * 15, Ui.TEXT, .87f);
                });
            }
            if (m.is("binds") || preview) {
                List<String> binds = new ArrayList<>();
                // Only enabled modules bound to a key code of 32 or higher are listed.
                for (TeltalioConfig.Module mod : cfg.modules.values()) if (mod.key >= 32 && mod.enabled) binds.add(mod.name + "  [" + TeltalioClient.keyName(mod.key) + "]");
                // Macros are listed only while the keybinds module is on.
                if (cfg.on("keybinds")) for (TeltalioConfig.Macro macro : cfg.macros) if (macro.enabled) binds.add(macro.name + "  [" + TeltalioClient.keyName(macro.key) + "]");
                if (binds.isEmpty()) binds.add("Добавь бинд в меню");
                // At most eight lines are drawn, so the panel is at most 28 + 8 * 14 = 140 tall.
                int max = Math.min(8, binds.size());
                panel(g, "binds", 174, 28 + max * 14, preview, () -> {
                    Ui.text(g, "KeyBinds", 9, 8, TeltalioClient.color("keybinds"));
                    for (int i = 0; i < max; i++) Ui.small(g, mc.field_1772.method_27523(binds.get(i), 178), 9, 26 + i * 14, Ui.TEXT, .85f);
                });
            }
        }
        if (cfg.on("totems") || preview) {
            int count = 0; class_1792 totem = class_1802.field_8288;
            if (mc.field_1724 != null) {
                // Stack sizes of totems in slots 0-35 are summed, and the offhand stack is added
                // next.
                for (int i = 0; i < 36; i++) { class_1799 s = mc.field_1724.method_31548().method_5438(i); if (s.method_31574(totem)) count += s.method_7947(); }
                if (mc.field_1724.method_6079().method_31574(totem)) count += mc.field_1724.method_6079().method_7947();
            } else count = 4;
            // An effectively final copy, so the lambda can capture it.
            int total = count;
            panel(g, "totems", 112, 29, preview, () -> {
                boolean icon = cfg.module("totems").is("icon"); if (icon) g.method_51427(new class_1799(class_1802.field_8288), 7, 6);
                Ui.text(g, "Тотемы: " + total, icon ? 29 : 9, 11, TeltalioClient.color("totems"));
            });
        }
        if (cfg.on("markers") || preview) {
            List<String> marks = new ArrayList<>();
            // Only death points whose server identity and dimension id match the current world are
            // used, and the loop stops after three.
            if (mc.field_1724 != null && mc.field_1687 != null) for (TeltalioConfig.DeathPoint p : cfg.deaths) if (p.server.equals(TeltalioClient.worldIdentity()) && p.dimension.equals(mc.field_1687.method_27983().method_29177().toString())) {
                int distance = (int) mc.field_1724.method_73189().method_1022(new class_243(p.x, p.y, p.z));
                marks.add("Смерть · " + distance + " м" + (cfg.module("markers").is("coords") ? "  " + (int) p.x + " " + (int) p.y + " " + (int) p.z : ""));
                if (marks.size() >= 3) break;
            }
            if (preview && marks.isEmpty()) marks.add("Смерть · 128 м   64 72 -128");
            // Outside preview, the markers panel is left out entirely when nothing matches.
            if (!marks.isEmpty()) panel(g, "markers", 226, 27 + marks.size() * 14, preview, () -> {
                Ui.text(g, "WaterMarkers", 9, 8, TeltalioClient.color("markers"));
                for (int i = 0; i < marks.size(); i++) Ui.small(g, marks.get(i), 9, 25 + i * 14, Ui.TEXT, .83f);
            });
        }
        // Feature panels are drawn last, and their bounds join the same BOUNDS map.
        FeatureHud.render(g, preview);
    }

    /**
     * Expects a stored position for every id, given as fractions of the scaled screen size. It
     * draws the shared background and accent strip, then runs body under a translate and scale, so
     * the body works in unscaled panel units from (0,0).
     */
    static void panel(class_332 g, String id, int w, int h, boolean preview, Runnable body) {
        class_310 mc = class_310.method_1551(); TeltalioConfig cfg = TeltalioClient.CONFIG; double scale = cfg.hudScale;
        TeltalioConfig.Position pos = cfg.hud.get(id); int sw = mc.method_22683().method_4486(), sh = mc.method_22683().method_4502();
        // The clamp keeps the scaled panel on screen. On a screen 960 wide, pos.x .95 gives 912,
        // but a 190-wide panel at scale 1 is clamped to 770.
        int x = (int) Math.clamp(pos.x * sw, 0, Math.max(0, sw - w * scale)); int y = (int) Math.clamp(pos.y * sh, 0, Math.max(0, sh - h * scale));
        BOUNDS.put(id, new Bounds(x, y, (int) Math.ceil(w * scale), (int) Math.ceil(h * scale)));
        g.method_51448().pushMatrix(); g.method_51448().translate(x, y); g.method_51448().scale((float) scale, (float) scale);
        // The accent color comes from the module that owns the panel, and any other id uses the
        // hud color.
        String module = switch(id) { case "totems" -> "totems"; case "target" -> "esp"; case "armor" -> "pinger"; case "markers" -> "markers"; case "radar" -> "radar"; default -> "hud"; };
        // The hud module's opacity sets the background alpha. The 2-pixel accent strip runs from y
        // 6 to h - 6.
        int bg = VisualEngine.alpha(0xFF15101E, cfg.module("hud").get("opacity")); Ui.round(g, 0, 0, w, h, 6, bg); Ui.round(g, 0, 6, 2, h - 12, 1, TeltalioClient.color(module));
        // Preview adds top and bottom edge lines to mark each panel.
        if (preview) { g.method_25294(0, 0, w, 1, 0x998F77B5); g.method_25294(0, h - 1, w, h, 0x998F77B5); }
        body.run(); g.method_51448().popMatrix();
    }
}

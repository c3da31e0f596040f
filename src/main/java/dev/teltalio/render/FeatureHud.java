/*
 * Draws the feature panels: a target card, an armor durability card, a player radar with a list of
 * nearby players, and up to three notices. Each panel goes through TeltalioHud.panel, which
 * places, scales and backs it and records its bounds before the body lambda draws in local
 * coordinates. With preview set, every panel is drawn, and sample names, items and dots fill in
 * where live data is missing, so the layout can be shown without a game.
 */
package dev.teltalio.render;

import dev.teltalio.TeltalioClient;
import dev.teltalio.config.TeltalioConfig;
import dev.teltalio.feature.ClientFeatures;
import dev.teltalio.gui.Ui;

import java.util.List;
import java.util.Locale;

import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_332;

public final class FeatureHud {
    public static void render(class_332 g, boolean preview) {
        TeltalioConfig c = TeltalioClient.CONFIG; class_310 mc = class_310.method_1551(); class_1657 target = ClientFeatures.target();
        // The target is read once before the lambda, so the card and its check see the same
        // entity. Outside preview, the card needs the esp module on, its "panel" option, and a
        // non-null target.
        if (preview || c.on("esp") && c.module("esp").is("panel") && target != null) TeltalioHud.panel(g, "target", 188, 55, preview, () -> {
            int color = target == null ? TeltalioClient.color("esp") : ClientFeatures.playerColor(target); String name = target == null ? "Цель · Player" : target.method_5477().getString();
            // Health and max both add the same second getter, so the bar ratio counts that extra
            // amount on both sides.
            Ui.text(g, Ui.fit(name, 170), 9, 8, color); double health = target == null ? 16 : target.method_6032() + target.method_6067(); double max = target == null ? 20 : target.method_6063() + target.method_6067();
            String distance = target == null ? "12 м" : String.format(Locale.ROOT, "%.1f м", target.method_5739(mc.field_1724)); Ui.small(g, String.format(Locale.ROOT, "%.1f HP  /  %s", health, distance), 9, 24, Ui.TEXT, .9f);
            // The dark track is always 170 wide, and the fill is clamped to 0..1 of it. The sample
            // 16/20 gives 0.8, a fill 136 pixels wide.
            Ui.round(g, 9, 41, 170, 5, 2, 0xFF382B44); Ui.round(g, 9, 41, (int) (170 * Math.clamp(health / max, 0, 1)), 5, 2, color);
        });
        // The armor card shows outside preview only while armor is low, or always when the
        // "always" option is set.
        if (preview || c.on("pinger") && (ClientFeatures.armorLow() || c.module("pinger").is("always"))) TeltalioHud.panel(g, "armor", 196, 72, preview, () -> {
            // The red overlay needs all of these: low armor, the "flash" option, and flash()
            // currently true.
            boolean low = ClientFeatures.armorLow(); int color = low ? 0xFFFF657D : TeltalioClient.color("pinger"); if (low && c.module("pinger").is("flash") && ClientFeatures.flash()) Ui.round(g, 0, 0, 196, 72, 6, 0x66D52E4D);
            Ui.text(g, low ? "Броня · НИЗКАЯ ПРОЧНОСТЬ" : "Прочность брони", 9, 8, color); List<ClientFeatures.Armor> armor = ClientFeatures.armor();
            // Preview with no worn armor draws four sample pieces. A live game with none draws no
            // columns and shows the message below.
            for (int i = 0; i < (preview && armor.isEmpty() ? 4 : armor.size()); i++) {
                // Columns sit 46 pixels apart. The threshold is compared in percent: the second
                // sample at .12 gives 12, so it tints red whenever the threshold is 12 or more.
                int x = 10 + i * 46; class_1799 item = armor.isEmpty() ? new class_1799(i == 0 ? class_1802.field_8805 : i == 1 ? class_1802.field_8058 : i == 2 ? class_1802.field_8348 : class_1802.field_8285) : armor.get(i).stack(); double remaining = armor.isEmpty() ? i == 1 ? .12 : .87 : armor.get(i).remaining(); int tint = remaining * 100 <= c.module("pinger").get("threshold") ? 0xFFFF657D : TeltalioClient.color("pinger");
                // The label rounds up, so 0.871 shows as 88%, while the bar width truncates 38 *
                // remaining.
                g.method_51427(item, x + 10, 25); Ui.small(g, (int) Math.ceil(remaining * 100) + "%", x + 9, 45, tint, .85f); Ui.round(g, x, 61, 38, 3, 1, 0xFF463448); Ui.round(g, x, 61, (int) (38 * remaining), 3, 1, tint);
            }
            if (!preview && armor.isEmpty()) Ui.text(g, "Броня не надета", 9, 37, Ui.MUTED);
        });
        if (preview || c.on("radar")) {
            // Rows are capped by the configured row count and by the list size. The height keeps
            // room for at least one line, so the empty message at y 115 fits.
            List<ClientFeatures.Near> near = ClientFeatures.near(); int rows = Math.min((int) c.module("radar").get("rows"), near.size());
            TeltalioHud.panel(g, "radar", 178, 113 + Math.max(1, rows) * 14, preview, () -> {
        int color = TeltalioClient.color("radar");
        Ui.text(g, "Near · " + near.size() + " / " + (int) c.module("radar").get("range") + " м", 8, 8, color);
        // The circle is centred at x 89 of the 178-wide panel, with a radius of 35.
        int cx = 89, cy = 66, r = 35;
        // Ninety one-pixel dots at 4° steps (PI/45) outline the circle.
        for (int i = 0; i < 90; i++) { double a = i * Math.PI / 45; g.method_25294(cx + (int) (Math.cos(a) * r), cy + (int) (Math.sin(a) * r), cx + (int) (Math.cos(a) * r) + 1, cy + (int) (Math.sin(a) * r) + 1, 0xFF5D426F); }
        g.method_25294(cx - r, cy, cx + r, cy + 1, 0x553E334E); g.method_25294(cx, cy - r, cx + 1, cy + r, 0x553E334E); Ui.round(g, cx - 2, cy - 2, 5, 5, 2, 0xFFF6EFFF);
        if (c.module("radar").is("direction")) { Ui.small(g, "ВПЕРЁД", cx - 15, 23, Ui.MUTED, .7f); Ui.small(g, "СЗАДИ", cx - 11, 105, Ui.MUTED, .65f); }
        // Each offset is rotated by the player's yaw and scaled so that the configured range maps
        // to radius r. At yaw 0, a player 10 blocks along +z with range 20 gives rx 0 and ry
        // -17.5, so its dot lands 17 pixels above the centre.
        if (mc.field_1724 != null) for (ClientFeatures.Near entry : near) { class_243 d = entry.position().method_1020(mc.field_1724.method_73189()); double yaw = Math.toRadians(mc.field_1724.method_36454()); double range = c.module("radar").get("range"); double rx = -(d.field_1352 * Math.cos(yaw) + d.field_1350 * Math.sin(yaw)) / range * r; double ry = (d.field_1352 * Math.sin(yaw) - d.field_1350 * Math.cos(yaw)) / range * r; Ui.round(g, cx + (int) rx - 2, cy + (int) ry - 2, 4, 4, 2, entry.ally() ? 0xFF77FFAE : 0xFFFF697F); }
        if (preview && near.isEmpty()) { Ui.round(g, cx + 12, cy - 17, 4, 4, 2, 0xFFFF697F); Ui.round(g, cx - 19, cy + 7, 4, 4, 2, 0xFF77FFAE); }
        // Preview reuses this slot for a sample row.
        if (rows == 0) Ui.small(g, preview ? "Player · 24 м" : "Игроков в радиусе нет", 8, 115, Ui.MUTED, .85f);
        for (int i = 0; i < rows; i++) {
            ClientFeatures.Near entry = near.get(i); Ui.small(g, Ui.fit(entry.name(), 118) + " · " + (int) entry.distance() + " м", 8, 115 + i * 14, entry.ally() ? 0xFF77FFAE : Ui.TEXT, .85f);
        }
        });
        }
        List<ClientFeatures.Notice> notices = ClientFeatures.notices();
        // At most three notices show, each 39 pixels tall. Preview with none draws one sample.
        if (preview || !notices.isEmpty()) { int count = preview && notices.isEmpty() ? 1 : Math.min(3, notices.size());
            TeltalioHud.panel(g, "notices", 228, 8 + count * 39, preview, () -> {
        // Notices of kind "armor" get the warning red, and all others use the radar color.
        for (int i = 0; i < count; i++) { ClientFeatures.Notice n = notices.isEmpty() ? new ClientFeatures.Notice("near", "Игрок рядом", "Player появился в радиусе радара", 0) : notices.get(i); Ui.text(g, Ui.fit(n.title(), 210), 9, 8 + i * 39, n.kind().equals("armor") ? 0xFFFF657D : TeltalioClient.color("radar")); Ui.small(g, Ui.fit(n.text(), 253), 9, 24 + i * 39, Ui.TEXT, .82f); }
        });
        }
    }
}

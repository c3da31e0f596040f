/*
 * Draws the HUD in edit mode over a translucent grid with 20 px spacing and lets the user drag its
 * panels with the left button. Positions are stored in the config as fractions of the screen width
 * and height. Hit tests and drag limits come from TeltalioHud.BOUNDS, the panel rectangles
 * recorded by the HUD draw. A right click resets every panel to the positions of a fresh default
 * config. The config is saved on reset, on every button release and on close.
 */
package dev.teltalio.gui;

import dev.teltalio.TeltalioClient;
import dev.teltalio.config.TeltalioConfig;
import dev.teltalio.render.TeltalioHud;

import java.util.ArrayList;
import java.util.Collections;

import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

public final class HudEditorScreen extends class_437 {
    private final class_437 prev;
    /**
     * Key of the panel being dragged, or null; dx and dy hold the cursor's offset from that
     * panel's top-left, so the panel does not jump to the cursor.
     */
    private String drag;
    private double dx, dy;

    public HudEditorScreen(class_437 prev) {
        super(class_2561.method_43470("Teltalio · Редактор HUD"));
        this.prev = prev;
    }

    @Override public boolean method_25421() { return false; }
    @Override public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {}

    @Override public void method_25394(class_332 g, int mouseX, int mouseY, float delta) {
        g.method_25294(0, 0, field_22789, field_22790, 0x550B0713);
        for (int x = 0; x < field_22789; x += 20) g.method_25294(x, 0, x + 1, field_22790, 0x0BFFFFFF);
        for (int y = 0; y < field_22790; y += 20) g.method_25294(0, y, field_22789, y + 1, 0x0BFFFFFF);
        TeltalioHud.draw(g, true);
        int w = Math.min(field_22789 - 12, 360);
        Ui.round(g, (field_22789 - w) / 2, 4, w, 29, 5, 0xEE21172F);
        Ui.small(g, "Перетаскивай панели · Esc — сохранить · ПКМ — сброс", (field_22789 - w) / 2 + 8, 14,
                Ui.TEXT, Math.min(1f, w / 340f));
        // Guide lines run across the screen through the dragged panel's left and top edges.
        if (drag != null) {
            var b = TeltalioHud.BOUNDS.get(drag);
            if (b != null) {
                g.method_25294(b.x(), 0, b.x() + 1, field_22790, 0x777E5FCF);
                g.method_25294(0, b.y(), field_22789, b.y() + 1, 0x777E5FCF);
            }
        }
    }

    @Override public boolean method_25402(class_11909 click, boolean doubled) {
        if (click.method_74245() == 1) {
            var defaults = new TeltalioConfig();
            TeltalioClient.CONFIG.hud.clear();
            TeltalioClient.CONFIG.hud.putAll(defaults.hud);
            TeltalioClient.CONFIG.save();
            return true;
        }
        if (click.method_74245() != 0) return false;
        // Entries are tried in reverse iteration order, so where panels overlap the later entry is
        // picked.
        var items = new ArrayList<>(TeltalioHud.BOUNDS.entrySet());
        Collections.reverse(items);
        for (var e : items) if (e.getValue().contains(click.comp_4798(), click.comp_4799())) {
            drag = e.getKey();
            dx = click.comp_4798() - e.getValue().x();
            dy = click.comp_4799() - e.getValue().y();
            return true;
        }
        return false;
    }

    @Override public boolean method_25403(class_11909 click, double deltaX, double deltaY) {
        if (drag == null) return false;
        var old = TeltalioHud.BOUNDS.get(drag);
        var pos = TeltalioClient.CONFIG.hud.get(drag);
        // The clamp keeps the panel on screen, and max(0, …) keeps the upper bound non-negative
        // for a panel wider than the screen; e.g. width 400, panel 100 wide, cursor minus dx 350 →
        // 300 → 0.75.
        pos.x = Math.clamp(click.comp_4798() - dx, 0.0, Math.max(0, field_22789 - old.w())) / field_22789;
        pos.y = Math.clamp(click.comp_4799() - dy, 0.0, Math.max(0, field_22790 - old.h())) / field_22790;
        return true;
    }

    @Override public boolean method_25406(class_11909 click) {
        // Any release ends the drag and saves, even when nothing was dragged.
        drag = null;
        TeltalioClient.CONFIG.save();
        return true;
    }

    @Override public void method_25419() {
        TeltalioClient.CONFIG.save();
        field_22787.method_1507(prev);
    }
}

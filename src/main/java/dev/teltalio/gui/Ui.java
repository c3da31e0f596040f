/*
 * Screen drawing helpers built on the game's draw context. round builds rounded rectangles out of
 * filled rectangles, and toggle and button combine it with text. Every text path goes through
 * styled, so strings use the teltalio:ui font. fit, text and small read the font renderer from the
 * client singleton, so they need a running client; the colour constants are ARGB ints with full
 * alpha.
 */
package dev.teltalio.gui;

import dev.teltalio.TeltalioClient;

import net.minecraft.class_11719;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;

import org.joml.Matrix3x2fStack;

/** Drawing helpers and colour palette shared by the client's screens. */
public final class Ui {
    public static final class_11719.class_11721 FONT = new class_11719.class_11721(class_2960.method_60655("teltalio", "ui"));
    public static final int TEXT = 0xffeeedf6, MUTED = 0xff9693ac, PANEL = 0xff15141e, LINE = 0xff2b283a;

    /**
     * Draws the rectangle as two overlapping crosses plus one row per corner scanline. r is
     * clamped to half the shorter side so opposite corners never meet; for example w=26, h=14, r=9
     * becomes r=7.
     */
    public static void round(class_332 g, int x, int y, int w, int h, int r, int c) {
        if (w <= 0 || h <= 0) return;
        r = Math.min(r, Math.min(w, h) / 2);
        g.method_25294(x + r, y, x + w - r, y + h, c);
        g.method_25294(x, y + r, x + w, y + h - r, c);
        for (int i = 0; i < r; i++) {
            // The inset comes from the circle equation at the row's lower edge: for r=7, row 0
            // gives 7-(int)sqrt(49-36)=7-3=4 and the last row gives 0.
            int inset = r - (int) Math.sqrt(r * r - (r - i - 1) * (r - i - 1));
            g.method_25294(x + inset, y + i, x + w - inset, y + i + 1, c);
            g.method_25294(x + inset, y + h - i - 1, x + w - inset, y + h - i, c);
        }
    }

    public static class_2561 styled(String s) {
        return class_2561.method_43470(s).method_27694(st -> st.method_27704(FONT));
    }

    /**
     * Measures with styled, so the cut width matches what text draws in the same font.
     */
    public static String fit(String s, int width) {
        return class_310.method_1551().field_1772.method_1714(styled(s), width).getString();
    }

    public static void text(class_332 g, String s, int x, int y, int c) {
        g.method_51439(class_310.method_1551().field_1772, styled(s), x, y, c, false);
    }

    /**
     * The translate comes before the scale, so x and y stay in unscaled units; push and pop keep
     * the scale from leaking into later draws.
     */
    public static void small(class_332 g, String s, int x, int y, int c, float scale) {
        Matrix3x2fStack m = g.method_51448();
        m.pushMatrix();
        m.translate(x, y);
        m.scale(scale, scale);
        text(g, s, 0, 0, c);
        m.popMatrix();
    }

    /**
     * Pill is 26x14; the 10px knob sits at offset 14 when on and 2 when off, which leaves a 2px
     * margin on each side.
     */
    public static void toggle(class_332 g, int x, int y, boolean on, int accent) {
        round(g, x, y, 26, 14, 7, on ? accent : 0xff373342);
        round(g, x + (on ? 14 : 2), y + 2, 10, 10, 5, on ? 0xffffffff : 0xffa09aaa);
    }

    public static void button(class_332 g, String s, int x, int y, int w, boolean hovered) {
        round(g, x, y, w, 23, 5, hovered ? 0xff373047 : 0xff242030);
        text(g, s, x + 8, y + 8, TEXT);
    }

    /**
     * Half-open test: the right and bottom edges count as outside, matching the pixels round
     * fills.
     */
    public static boolean inside(double mx, double my, int x, int y, int w, int h) {
        return mx >= x && mx < x + w && my >= y && my < y + h;
    }

    public static int accent() { return TeltalioClient.color(null); }
}

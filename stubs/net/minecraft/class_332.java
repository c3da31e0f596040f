// Stand-in for Minecraft's DrawContext (class_332): paints GUI fills, text and item icons into a BufferedImage.
package net.minecraft;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.util.ArrayDeque;
import java.util.Deque;
import org.joml.Matrix3x2fStack;

public class class_332 {
    private final BufferedImage image;
    private final Graphics2D g;
    private final Matrix3x2fStack matrices = new Matrix3x2fStack(16);
    private final Deque<Rectangle> scissors = new ArrayDeque<>();

    public class_332(int width, int height) {
        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setFont(class_327.FONT);
    }

    public BufferedImage image() { return image; }
    public Matrix3x2fStack method_51448() { return matrices; }
    public int method_51421() { return image.getWidth(); }
    public int method_51443() { return image.getHeight(); }
    public void method_71048() {}

    private AffineTransform transform() {
        var m = matrices;
        return new AffineTransform(m.m00(), m.m01(), m.m10(), m.m11(), m.m20(), m.m21());
    }

    /** Clips to the innermost scissor (screen pixels) and draws through the current matrix. */
    private Graphics2D paint(int argb) {
        g.setTransform(new AffineTransform());
        g.setClip(scissors.peek());
        g.setTransform(transform());
        g.setColor(new Color(argb, true));
        return g;
    }

    public void method_25294(int x1, int y1, int x2, int y2, int argb) {
        paint(argb).fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    /** Pushes the rectangle (mapped through the matrix) cut to the enclosing scissor. */
    public void method_44379(int x1, int y1, int x2, int y2) {
        Rectangle r = transform().createTransformedShape(new Rectangle(x1, y1, x2 - x1, y2 - y1)).getBounds();
        if (!scissors.isEmpty()) r = r.intersection(scissors.peek());
        scissors.push(r.isEmpty() ? new Rectangle() : r);
    }

    /**
     * With nothing pushed, the deque throws NoSuchElementException, unlike Minecraft, which throws
     * IllegalStateException for a scissor stack underflow.
     */
    public void method_44380() { scissors.pop(); }

    /** A zero alpha draws nothing; a style colour replaces the RGB but keeps the given alpha. */
    public void method_51439(class_327 textRenderer, class_2561 text, int x, int y, int color, boolean shadow) {
        if (color >>> 24 == 0) return;
        if (shadow) glyphs(text, x + 1, y + 1, color, true);
        glyphs(text, x, y, color, false);
    }

    private void glyphs(class_2561 text, int x, int y, int color, boolean shadow) {
        Graphics2D g = paint(color);
        int[] pen = {x};
        text.method_30937().accept((i, style, cp) -> {
            int c = style.color() == null ? color : color & 0xFF000000 | style.color();
            g.setColor(new Color(shadow ? c & 0xFF000000 | c >> 2 & 0x3F3F3F : c, true));
            g.drawString(Character.toString(cp), pen[0], y + 7);
            pen[0] += class_327.advance(cp);
            return true;
        });
    }

    /** No item models here: a 16x16 square coloured from the item's id. */
    public void method_51427(class_1799 stack, int x, int y) {
        if (stack.method_7960()) return;
        int rgb = stack.method_7909().toString().hashCode() | 0x404040;
        method_25294(x, y, x + 16, y + 16, 0xFF000000 | rgb & 0x7F7F7F);
        method_25294(x + 1, y + 1, x + 15, y + 15, 0xFF000000 | rgb);
    }

    /** Durability bar for a damaged item, then the count when it is not 1. */
    public void method_51431(class_327 textRenderer, class_1799 stack, int x, int y) {
        if (stack.method_7960()) return;
        if (stack.method_7963() && stack.method_7919() > 0) {
            int max = stack.method_7936(), damage = stack.method_7919();
            int step = Math.clamp(Math.round(13f - damage * 13f / max), 0, 13);
            method_25294(x + 2, y + 13, x + 15, y + 15, 0xFF000000);
            method_25294(x + 2, y + 13, x + 2 + step, y + 14, Color.HSBtoRGB(Math.max(0f, (max - damage) / (float) max) / 3f, 1f, 1f));
        }
        if (stack.method_7947() != 1) {
            String s = String.valueOf(stack.method_7947());
            method_51439(textRenderer, class_2561.method_43470(s), x + 17 - textRenderer.method_1727(s), y + 9, -1, true);
        }
    }
}

// Stand-in for Minecraft's TextRenderer (class_327): measures text with the java.awt font class_332 draws with.
package net.minecraft;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.image.BufferedImage;

public class class_327 {
    /** About 5-6 px per character, close to Minecraft's font; the baseline sits 7 px below the text's top. */
    static final Font FONT = new Font(Font.SANS_SERIF, Font.PLAIN, 9);
    private static final FontMetrics METRICS = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics().getFontMetrics(FONT);

    static int advance(int codePoint) { return METRICS.charWidth(codePoint); }

    public int method_1727(String text) { return text == null ? 0 : text.codePoints().map(class_327::advance).sum(); }
    public int method_27525(class_5348 text) { return method_1727(text.getString()); }

    /** The longest start of the text that is at most maxWidth wide. */
    public String method_27523(String text, int maxWidth) {
        int w = 0, i = 0;
        while (i < text.length()) {
            int cp = text.codePointAt(i);
            if ((w += advance(cp)) > maxWidth) break;
            i += Character.charCount(cp);
        }
        return text.substring(0, i);
    }

    /** Same as the String version, keeping each code point's style. */
    public class_5348 method_1714(class_5348 text, int maxWidth) {
        class_5250 out = class_2561.method_43473();
        int[] w = {0};
        (text instanceof class_2561 t ? t : class_2561.method_43470(text.getString())).method_30937().accept((i, style, cp) ->
            (w[0] += advance(cp)) <= maxWidth && out.method_10852(class_2561.method_43470(Character.toString(cp)).method_10862(style)) != null);
        return out;
    }
}

/*
 * Replaces the local player's account name with the configured protected name, both in plain
 * strings and in styled character sequences. own() yields the account name only when the config
 * exists and the "nameprotect" toggle is on. Both replace overloads hand the input back unchanged
 * when text is null, the toggle is off, or the protected name already equals the account name.
 * Matches are found with one shared pattern, and the styled version rebuilds the sequence glyph by
 * glyph so styles survive the swap.
 */
package dev.teltalio.feature;

import dev.teltalio.TeltalioClient;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.class_2583;
import net.minecraft.class_310;
import net.minecraft.class_5481;

public final class NameProtection {
    private static String own() {
        var c = TeltalioClient.CONFIG;
        return c != null && c.on("nameprotect") ? class_310.method_1551().method_1548().method_1676() : null;
    }

    public static String replace(String text) {
        var own = own();
        return text == null || own == null || own.equals(TeltalioClient.CONFIG.protectedName)
            ? text : pattern(own).matcher(text).replaceAll(Matcher.quoteReplacement(TeltalioClient.CONFIG.protectedName));
    }

    private static Pattern pattern(String own) {
        // The lookarounds require the name not to touch a letter, digit or underscore; e.g. own
        // "Bob" matches in "hi Bob!" but not in "Bobby" or "x_Bob".
        return Pattern.compile("(?<![A-Za-z0-9_])" + Pattern.quote(own) + "(?![A-Za-z0-9_])");
    }

    private record Glyph(int codepoint, class_2583 style) {}

    public static class_5481 replace(class_5481 text) {
        var own = own();
        if (text == null || own == null || own.equals(TeltalioClient.CONFIG.protectedName)) return text;
        List<Glyph> glyphs = new ArrayList<>();
        StringBuilder plain = new StringBuilder();
        // Each code point is stored with its style, and a parallel plain string is built so the
        // regex can run over the text.
        text.accept((index, style, cp) -> { glyphs.add(new Glyph(cp, style)); plain.appendCodePoint(cp); return true; });
        var matcher = pattern(own).matcher(plain);
        if (!matcher.find()) return text;
        List<Glyph> replaced = new ArrayList<>();
        int last = 0;
        do {
            // Matcher offsets are UTF-16 char positions in plain, while glyphs holds one entry per
            // code point, so they are converted; e.g. one emoji (two chars) before the match gives
            // char offset 2 but glyph index 1.
            int start = plain.codePointCount(0, matcher.start());
            int end = plain.codePointCount(0, matcher.end());
            replaced.addAll(glyphs.subList(last, start));
            // The whole replacement takes the style of the first matched glyph.
            class_2583 style = glyphs.get(start).style();
            TeltalioClient.CONFIG.protectedName.codePoints().forEach(cp -> replaced.add(new Glyph(cp, style)));
            last = end;
        } while (matcher.find());
        replaced.addAll(glyphs.subList(last, glyphs.size()));
        // The index counts UTF-16 chars, so a supplementary code point advances it by 2; a visitor
        // returning false stops the walk and the result is false.
        return visitor -> {
            int index = 0;
            for (var glyph : replaced) {
                if (!visitor.accept(index, glyph.style(), glyph.codepoint())) return false;
                index += Character.charCount(glyph.codepoint());
            }
            return true;
        };
    }
}

// Stand-in for Minecraft's MutableText (class_5250): a text's own string, its style and its siblings.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.BiPredicate;
import java.util.function.UnaryOperator;

public class class_5250 implements class_2561 {
    private final String content;
    private final List<class_2561> siblings = new ArrayList<>();
    private class_2583 style = class_2583.field_24360;

    class_5250(String content) { this.content = content; }

    public class_5250 method_10852(class_2561 text) { siblings.add(text); return this; }
    public class_5250 method_10862(class_2583 style) { this.style = style; return this; }
    public class_5250 method_27694(UnaryOperator<class_2583> f) { return method_10862(f.apply(style)); }
    @Override public class_2583 method_10866() { return style; }
    @Override public List<class_2561> method_10855() { return siblings; }

    /** Visits this text's string, then each sibling's, each with its style merged over the parent's. */
    private boolean visit(BiPredicate<String, class_2583> out, class_2583 parent) {
        class_2583 s = style.method_27702(parent);
        if (!out.test(content, s)) return false;
        for (class_2561 c : siblings)
            if (!(c instanceof class_5250 m ? m.visit(out, s) : out.test(c.getString(), c.method_10866().method_27702(s)))) return false;
        return true;
    }

    @Override public String getString() {
        StringBuilder b = new StringBuilder();
        visit((s, st) -> b.append(s) != null, class_2583.field_24360);
        return b.toString();
    }

    /** Like the game, the index counts UTF-16 units from the start of each styled part. */
    @Override public class_5481 method_30937() {
        return v -> visit((s, st) -> {
            for (int i = 0; i < s.length(); ) {
                int cp = s.codePointAt(i);
                if (!v.accept(i, st, cp)) return false;
                i += Character.charCount(cp);
            }
            return true;
        }, class_2583.field_24360);
    }

    @Override public boolean equals(Object o) {
        return o instanceof class_5250 t && content.equals(t.content) && style.equals(t.style) && siblings.equals(t.siblings);
    }
    @Override public int hashCode() { return Objects.hash(content, style, siblings); }
    @Override public String toString() { return "Text{" + getString() + "}"; }
}

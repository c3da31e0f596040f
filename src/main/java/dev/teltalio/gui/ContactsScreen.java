/*
 * Lets the user edit two comma-separated fields, seeded from the config's allies and nickAliases,
 * with hand-made focus, typing, paste, select-all and backspace handling instead of text-field
 * widgets. Rendering lays out a fixed 580×300 panel, scaled and centred, and stores the scale and
 * offsets. Clicks are mapped back into panel coordinates with those stored values, so they depend
 * on the last render. save validates both lists and writes them into the config, or shows a status
 * message and keeps the screen open.
 */
package dev.teltalio.gui;

import dev.teltalio.TeltalioClient;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import net.minecraft.class_11905;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

import org.lwjgl.glfw.GLFW;

/** Editor for the ally list and the nick-pinger aliases. */
public final class ContactsScreen extends class_437 {
    private final class_437 parent;
    /**
     * Index 0 holds the allies text, index 1 the aliases; focus is the index being edited, or -1
     * for none.
     */
    private final String[] values = new String[2];
    private int focus = -1;
    private String status = "";
    /**
     * While set, the next typed or pasted text replaces the whole field and backspace empties it.
     */
    private boolean selectAll;
    private double scale, ox, oy;

    public ContactsScreen(class_437 parent) {
        super(class_2561.method_43470("Teltalio · Имена"));
        this.parent = parent;
        values[0] = String.join(", ", TeltalioClient.CONFIG.allies);
        values[1] = String.join(", ", TeltalioClient.CONFIG.nickAliases);
    }

    @Override public boolean method_25421() { return false; }
    @Override public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {}

    @Override public void method_25394(class_332 g, int mouseX, int mouseY, float delta) {
        // The smaller fit ratio with an 8 px margin, capped at 1.2; e.g. an 800×400 window gives
        // min(1.35, 1.28) capped to 1.2, so ox = (800 − 696) / 2 = 52 and oy = (400 − 360) / 2 =
        // 20.
        scale = Math.min(1.2, Math.min((field_22789 - 16.0) / 580.0, (field_22790 - 16.0) / 300.0));
        ox = (field_22789 - 580.0 * scale) / 2.0; oy = (field_22790 - 300.0 * scale) / 2.0;
        g.method_25294(0, 0, field_22789, field_22790, 0xCC08060D);
        g.method_51448().pushMatrix();
        g.method_51448().translate((float) ox, (float) oy);
        g.method_51448().scale((float) scale, (float) scale);
        Ui.round(g, 0, 0, 580, 300, 10, 0xFF16121F);
        Ui.small(g, "Союзники и упоминания", 20, 18, Ui.TEXT, 1.5f);
        Ui.text(g, "Союзники — ники Minecraft через запятую", 20, 65, Ui.MUTED);
        Ui.text(g, "Алиасы для ник-пингера — дополнительные имена через запятую", 20, 141, Ui.MUTED);
        for (int i = 0; i < values.length; i++) {
            int y = 88 + i * 76;
            Ui.round(g, 20, y, 540, 32, 5, (focus == i ? 0xFF382B46 : 0xFF282031));
            String value = values[i];
            while (field_22793.method_27525(Ui.styled(value)) > 520 && !value.isEmpty()) value = value.substring(1);
            Ui.text(g, value + (focus == i ? "_" : ""), 29, y + 12, selectAll && focus == i ? Ui.accent() : Ui.TEXT);
        }
        Ui.small(g, "Команда Minecraft и список имён определяют цвет союзника.", 20, 212, Ui.MUTED, .9f);
        Ui.button(g, "Сохранить", 20, 244, 130, false);
        Ui.button(g, "Назад", 164, 244, 105, false);
        Ui.small(g, status, 20, 282, 0xFFFF8095, .85f);
        g.method_51448().popMatrix();
    }

    @Override public boolean method_25402(class_11909 input, boolean doubled) {
        if (input.method_74245() != 0) return false;
        // Undoes the render's translate and scale so hit tests use the 580×300 panel layout.
        double mouseX = (input.comp_4798() - ox) / scale, mouseY = (input.comp_4799() - oy) / scale;
        for (int i = 0; i < 2; i++) if (Ui.inside(mouseX, mouseY, 20, 88 + i * 76, 540, 32)) { focus = i; selectAll = false; return true; }
        if (Ui.inside(mouseX, mouseY, 20, 244, 130, 23)) { save(); return true; }
        if (Ui.inside(mouseX, mouseY, 164, 244, 105, 23)) { method_25419(); return true; }
        // A left click elsewhere drops focus but is still consumed.
        focus = -1; return true;
    }

    private void save() {
        var allies = parse(values[0]);
        var aliases = parse(values[1]);
        // Checks run in order and the first failure sets the status: at most 64 names per list,
        // allies 1–16 letters, digits or underscores, aliases up to 32 chars.
        if (allies.size() > 64 || aliases.size() > 64) { status = "Не больше 64 имён в каждом списке"; return; }
        if (allies.stream().anyMatch(name -> !name.matches("[A-Za-z0-9_]{1,16}"))) { status = "Ник союзника: 1–16 латинских букв, цифр или _"; return; }
        if (aliases.stream().anyMatch(name -> name.length() > 32)) { status = "Алиас: не больше 32 символов"; return; }
        var c = TeltalioClient.CONFIG;
        // The config lists are cleared and refilled in place rather than replaced.
        c.allies.clear(); c.allies.addAll(allies);
        c.nickAliases.clear(); c.nickAliases.addAll(aliases);
        c.save(); method_25419();
    }

    private static List<String> parse(String value) {
        // The case-insensitive set drops duplicates that differ only in case, keeping the first
        // spelling, and sorts ignoring case; e.g. "bob, Alice, BOB" becomes [Alice, bob].
        var set = new TreeSet<String>(String.CASE_INSENSITIVE_ORDER);
        for (String name : value.split(",")) if (!name.isBlank()) set.add(name.trim());
        return new ArrayList<>(set);
    }

    private void append(String value) {
        if (focus < 0) return;
        String base = selectAll ? "" : values[focus];
        // Line breaks become spaces, and the joined text is cut to 2048 chars.
        value = value.replace('\n', ' ').replace('\r', ' ');
        values[focus] = (base + value).substring(0, Math.min(2048, (base + value).length()));
        selectAll = false;
    }

    @Override public boolean method_25404(class_11908 input) {
        if (input.comp_4795() == GLFW.GLFW_KEY_ESCAPE) { method_25419(); return true; }
        if (focus < 0) return super.method_25404(input);
        if (input.comp_4795() == GLFW.GLFW_KEY_A && field_22787.method_74188()) { selectAll = true; return true; }
        if (input.comp_4795() == GLFW.GLFW_KEY_V && field_22787.method_74188()) { append(field_22787.field_1774.method_1460()); return true; }
        if (input.comp_4795() == GLFW.GLFW_KEY_BACKSPACE) {
            if (selectAll) values[focus] = "";
            else if (!values[focus].isEmpty()) values[focus] = values[focus].substring(0, values[focus].offsetByCodePoints(values[focus].length(), -1));
            selectAll = false; return true;
        }
        if (input.comp_4795() == GLFW.GLFW_KEY_ENTER) { save(); return true; }
        // Every other key is swallowed while a field has focus.
        return true;
    }

    @Override public boolean method_25400(class_11905 input) {
        if (focus >= 0 && input.method_74227()) { append(input.method_74226()); return true; }
        return false;
    }

    /**
     * Returns to the parent without saving.
     */
    @Override public void method_25419() { field_22787.method_1507(parent); }
}

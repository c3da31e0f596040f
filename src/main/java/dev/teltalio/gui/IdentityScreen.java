/*
 * Edits the config's protectedName through one text field inside a 340×170 panel centred on the
 * screen. The field is built during init from the current config value, limited to 32 characters,
 * and given a predicate that rejects ISO control characters and '§'. Clicking Save or pressing
 * Enter stores the trimmed text, saves the config and returns to the previous screen; Back returns
 * without saving.
 */
package dev.teltalio.gui;

import dev.teltalio.TeltalioClient;

import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_437;

import org.lwjgl.glfw.GLFW;

public final class IdentityScreen extends class_437 {
    private final class_437 prev;
    private class_342 name;
    private int x, y;

    public IdentityScreen(class_437 prev) {
        super(class_2561.method_43470("Teltalio · NameProtect"));
        this.prev = prev;
    }

    @Override
    protected void method_25426() {
        // The panel position is recomputed here along with the field, so the drawn panel and the
        // field stay aligned.
        x = (this.field_22789 - 340) / 2;
        y = (this.field_22790 - 170) / 2;
        name = new class_342(this.field_22793, x + 20, y + 65, 300, 24, class_2561.method_43470("Отображаемый ник"));
        name.method_1880(32);
        name.method_1852(TeltalioClient.CONFIG.protectedName);
        // The predicate holds only when no character is an ISO control character or '§'.
        name.method_1890(s -> s.chars().noneMatch(c -> Character.isISOControl(c) || c == '§'));
        method_37063(name);
        method_48265(name);
    }

    @Override public boolean method_25421() { return false; }
    @Override public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {}
    @Override public void method_25394(class_332 g, int mx, int my, float delta) {
        g.method_25294(0, 0, this.field_22789, this.field_22790, 0xBB08060D);
        Ui.round(g, x, y, 340, 170, 10, 0xFF1B1527);
        Ui.small(g, "NameProtect", x + 20, y + 18, Ui.TEXT, 1.5f);
        Ui.text(g, "Твой ник на этом экране и в текстах игры", x + 20, y + 45, Ui.MUTED);
        Ui.small(g, "Имя аккаунта и сообщения на сервере сохраняются.", x + 20, y + 103, Ui.MUTED, .85f);
        Ui.button(g, "Сохранить", x + 20, y + 130, 130, false);
        Ui.button(g, "Назад", x + 164, y + 130, 120, false);
        // The superclass render comes after the panel so the added field is drawn on top of it.
        super.method_25394(g, mx, my, delta);
    }

    private void save() {
        // Blank input is ignored and the screen stays open with the old name.
        if (!name.method_1882().isBlank()) { TeltalioClient.CONFIG.protectedName = name.method_1882().trim(); TeltalioClient.CONFIG.save(); method_25419(); }
    }
    /**
     * Only left clicks on the two buttons are handled here; everything else goes to the superclass
     * so the text field still receives it.
     */
    @Override public boolean method_25402(class_11909 click, boolean doubled) { if (click.method_74245()==0) { if (Ui.inside(click.comp_4798(),click.comp_4799(),x+20,y+130,130,23)) { save(); return true; } if (Ui.inside(click.comp_4798(),click.comp_4799(),x+164,y+130,120,23)) { method_25419(); return true; } } return super.method_25402(click, doubled); }
    /**
     * Enter saves, and other keys pass to the superclass for field editing.
     */
    @Override public boolean method_25404(class_11908 input) { if (input.comp_4795() == GLFW.GLFW_KEY_ENTER) { save(); return true; } return super.method_25404(input); }
    @Override public void method_25419() { this.field_22787.method_1507(prev); }
}

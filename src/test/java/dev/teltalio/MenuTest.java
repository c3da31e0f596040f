/*
 * Drives the menu, HUD editor, identity and contacts screens with simulated clicks, keys and
 * typing, then checks TeltalioClient.CONFIG and the saved teltalio.json. The helpers turn panel
 * coordinates into window clicks and always render first so the screens have laid out; macro
 * chains fill, a key capture and a confirm click, and contacts opens, fills and saves a
 * ContactsScreen. Every test begins with Game.fresh(), and many read the file back through
 * Game.saved or TeltalioConfig.load to prove a change reached disk, not just memory. The last
 * tests check NameProtection's whole-word matching and how load drops or clamps bad config
 * entries.
 */
package dev.teltalio;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.Gson;

import dev.teltalio.config.TeltalioConfig;
import dev.teltalio.feature.NameProtection;
import dev.teltalio.gui.ContactsScreen;
import dev.teltalio.gui.HudEditorScreen;
import dev.teltalio.gui.IdentityScreen;
import dev.teltalio.gui.TeltalioScreen;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import net.minecraft.class_11909;
import net.minecraft.class_11910;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_437;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class MenuTest {
    /** Clicks panel point (x, y) of a TeltalioScreen at menu scale 1 in the 960x540 window, after a render. */
    private static void at(class_437 s, double x, double y) { Game.render(s); Game.click(s, x + 100, y + 50, 0); }

    /** The same for ContactsScreen's 580x300 panel, drawn at scale 1.2 from (132, 90). */
    private static void inContacts(class_437 s, double x, double y) { Game.render(s); Game.click(s, 132 + x * 1.2, 90 + y * 1.2, 0); }

    /**
     * A release event with no position, used to end the drag begun by the previous click on the
     * hue track.
     */
    private static void release(class_437 s) { s.method_25406(new class_11909(0, 0, new class_11910(0, 0))); }

    /**
     * Reads the module's enabled flag from the file on disk; it throws if the module is missing
     * there.
     */
    private static boolean savedOn(String id) throws Exception {
        return Game.saved("teltalio.json").getAsJsonObject("modules").getAsJsonObject(id).get("enabled").getAsBoolean();
    }

    /**
     * Opens a fresh menu and clicks the given panel point, which the tests use to pick a page from
     * the left column.
     */
    private static TeltalioScreen menu(class_310 mc, int x, int y) {
        var s = new TeltalioScreen(null);
        mc.method_1507(s);
        at(s, x, y);
        return s;
    }

    /** Focuses the macro editor field at panel y, selects all with Ctrl+A and types over it. */
    private static void fill(class_437 s, int y, String text) {
        // Ctrl is held only for the A key and released before typing, so the text goes in as plain
        // characters instead of shortcuts.
        class_310 mc = class_310.method_1551();
        at(s, 500, y);
        mc.ctrlPressed = true;
        Game.key(s, GLFW.GLFW_KEY_A);
        mc.ctrlPressed = false;
        Game.type(s, text);
    }

    /**
     * The name field sits at y 140 and the action field at y 200; the click at y 245 arms key
     * capture for the next key, and the click at y 285 submits the macro.
     */
    private static void macro(class_437 s, String name, String action, int key) {
        fill(s, 140, name);
        fill(s, 200, action);
        at(s, 500, 245);
        Game.key(s, key);
        at(s, 500, 285);
    }

    /** Opens ContactsScreen, types into both fields and presses Save; true when it saved and closed. */
    private static boolean contacts(String allies, String aliases) {
        var s = new ContactsScreen(null);
        class_310.method_1551().method_1507(s);
        inContacts(s, 30, 100);
        Game.type(s, allies);
        inContacts(s, 30, 176);
        Game.type(s, aliases);
        inContacts(s, 30, 250);
        // The screen closes only on a successful save, so a null current screen is the success
        // signal.
        return class_310.method_1551().field_1755 == null;
    }

    @Test
    void settingsOfEveryKindSaveAndLoadBack() {
        Game.fresh();
        // One value of every kind is changed, then saved and loaded into a new object; comparing
        // two lists gives one failure message that shows every field at once.
        var c = TeltalioClient.CONFIG;
        var radar = c.module("radar");
        radar.enabled = false;
        radar.key = GLFW.GLFW_KEY_R;
        // The first radar option is "rows", read back below as 7.0 because option values come back
        // as doubles, like the death point's coordinates.
        radar.options.get(0).set(7);
        var macro = new TeltalioConfig.Macro("Home", "/home", GLFW.GLFW_KEY_J);
        macro.enabled = false;
        c.macros.add(macro);
        c.hud.get("radar").x = .5;
        c.themeHue = 10;
        c.rainbow = true;
        c.hudScale = 1.5;
        c.menuScale = .8;
        c.allies.add("Alex");
        c.nickAliases.add("Stevie");
        c.protectedName = "Ghost";
        c.deaths.add(new TeltalioConfig.DeathPoint("local:Demo World", "minecraft:overworld", 1, 64, -3));
        c.save();
        var l = TeltalioConfig.load();
        var r = l.module("radar");
        var m = l.macros.get(0);
        var d = l.deaths.get(0);
        assertEquals(List.of(false, GLFW.GLFW_KEY_R, 7.0, "Home", "/home", GLFW.GLFW_KEY_J, false, .5, 10.0, true, 1.5, .8,
                List.of("Alex"), List.of("Stevie"), "Ghost", "local:Demo World", "minecraft:overworld", 1.0, 64.0, -3.0),
            List.of(r.enabled, r.key, r.get("rows"), m.name, m.action, m.key, m.enabled, l.hud.get("radar").x, l.themeHue, l.rainbow,
                l.hudScale, l.menuScale, l.allies, l.nickAliases, l.protectedName, d.server, d.dimension, d.x, d.y, d.z));
    }

    @Test
    void rightShiftMenuTogglesSearchesSetsOptionsCapturesBindAndSavesOnEsc() throws Exception {
        var mc = Game.fresh();
        // Right Shift from the game opens the menu without any screen being set directly.
        Main.press(GLFW.GLFW_KEY_RIGHT_SHIFT);
        var s = assertInstanceOf(TeltalioScreen.class, mc.field_1755);
        at(s, 400, 115); // the switch of the first row, trails
        assertFalse(TeltalioClient.CONFIG.on("trails"));
        // The switch click turns trails off in memory and writes it to disk straight away, before
        // Esc.
        assertFalse(savedOn("trails"));
        at(s, 200, 85);
        Game.type(s, "прице");
        at(s, 50, 285); // Ctrl+A in a macro field, left with Enter, must not replace the search text later
        fill(s, 140, "");
        Game.key(s, GLFW.GLFW_KEY_ENTER);
        at(s, 50, 105);
        at(s, 200, 85);
        // After the macro detour the search field is clicked again and "л" typed; the later
        // asserts show the first filtered row is crosshair.
        Game.type(s, "л");
        at(s, 200, 130); // first row of the filtered list
        var style = TeltalioClient.CONFIG.module("crosshair").options.get(3);
        at(s, 532, 185); // size slider at a quarter: 1 + 2.75 on step 1
        at(s, 500, 305);
        at(s, 500, 305);
        // Two clicks on the style row give "Круг", and the third wraps back to the first choice,
        // stored as 0.
        assertEquals("Круг", style.display());
        at(s, 500, 305); // the last choice wraps to the first
        at(s, 500, 330); // "dynamic" toggle
        at(s, 500, 135);
        // The click arms key capture and K becomes crosshair's bind.
        Game.key(s, GLFW.GLFW_KEY_K);
        at(s, 50, 140); // HUD category selects its first module
        // The final asserts expect hud to be off after this click.
        at(s, 710, 90);
        Game.key(s, GLFW.GLFW_KEY_ESCAPE);
        // Esc closes the menu and saves, so load reads the result from disk.
        assertNull(mc.field_1755);
        var l = TeltalioConfig.load();
        var cross = l.module("crosshair");
        // Size 4.0 follows from the quarter-track click, style 0.0 from the wrap, and dynamic 0.0
        // from the toggle.
        assertEquals(List.of(false, false, GLFW.GLFW_KEY_K, 4.0, 0.0, 0.0),
            List.of(l.on("trails"), l.on("hud"), cross.key, cross.get("size"), cross.get("style"), cross.get("dynamic")));
    }

    @Test
    void themePageSetsAccentHueRainbowAndClearsDeathMarks() throws Exception {
        var mc = Game.fresh();
        TeltalioClient.CONFIG.deaths.add(new TeltalioConfig.DeathPoint("s", "d", 0, 0, 0));
        // The left-column click at y 320 opens the theme page.
        var s = menu(mc, 50, 320);
        // A quarter of the hue track gives 90, a quarter of 360.
        at(s, 307, 115); // a quarter of the hue track
        release(s);
        // The clicks that follow turn on rainbow and clear the death point added at the start.
        at(s, 300, 150);
        at(s, 500, 355);
        var j = Game.saved("teltalio.json");
        assertEquals(90, j.get("themeHue").getAsDouble());
        assertTrue(j.get("rainbow").getAsBoolean());
        assertEquals(0, j.getAsJsonArray("deaths").size());
    }

    @Test
    void macrosAddedOnTheMacroPageSendCommandChatOrToggleModuleInGame() throws Exception {
        var mc = Game.fresh();
        var s = menu(mc, 50, 285);
        macro(s, "Home", "/home", GLFW.GLFW_KEY_J);
        macro(s, "Hi", "Привет", GLFW.GLFW_KEY_K);
        macro(s, "Hat", "@hat", GLFW.GLFW_KEY_L);
        macro(s, "Chat", " @nosuch", GLFW.GLFW_KEY_M); // accepted as a chat message, not a module
        assertEquals(4, Game.saved("teltalio.json").getAsJsonArray("macros").size());
        Game.key(s, GLFW.GLFW_KEY_ESCAPE);
        var handler = mc.method_1562();
        // Pressed from the game: "/home" goes out as the command "home" without its slash,
        // "Привет" as chat, and "@hat" toggles the hat module and saves it.
        for (int key : new int[] {GLFW.GLFW_KEY_J, GLFW.GLFW_KEY_K, GLFW.GLFW_KEY_L}) Main.press(key);
        assertEquals("home", handler.commands.getLast());
        assertEquals("Привет", handler.chatMessages.getLast());
        assertTrue(savedOn("hat"));
        Main.press(GLFW.GLFW_KEY_M);
        // The leading space is trimmed when sent, and because the action starts with a space it
        // was kept as chat rather than treated as a module.
        assertEquals("@nosuch", handler.chatMessages.getLast());
    }

    @Test
    void macroEditorRefusesReservedOrUnboundKeysBlankFieldsUnknownModulesAndThe65th() {
        var mc = Game.fresh();
        var c = TeltalioClient.CONFIG;
        var s = menu(mc, 50, 285);
        macro(s, "A", "/a", GLFW.GLFW_KEY_ESCAPE); // Esc in capture unbinds
        // Right Shift and H are refused as binds because they open the menu and HUD editor.
        macro(s, "A", "/a", GLFW.GLFW_KEY_RIGHT_SHIFT);
        macro(s, "A", "/a", GLFW.GLFW_KEY_H);
        macro(s, " ", "/a", GLFW.GLFW_KEY_J);
        macro(s, "A", " ", GLFW.GLFW_KEY_J);
        macro(s, "A", "@nothing", GLFW.GLFW_KEY_J);
        // Blank name, blank action, unknown module and the three bad keys were all refused, so
        // nothing was added.
        assertTrue(c.macros.isEmpty());
        // With 63 macros added directly, the editor accepts one more to reach 64 and refuses a
        // 65th.
        for (int i = 0; i < 63; i++) c.macros.add(new TeltalioConfig.Macro("m", "/m", GLFW.GLFW_KEY_J));
        macro(s, "A", "@hat", GLFW.GLFW_KEY_J);
        macro(s, "B", "/b", GLFW.GLFW_KEY_J);
        assertEquals(64, c.macros.size());
        assertEquals("@hat", c.macros.getLast().action);
    }

    @Test
    void boundModuleKeyTogglesItInGameButNoKeyActsWhileAScreenIsOpen() throws Exception {
        var mc = Game.fresh();
        TeltalioClient.CONFIG.module("pet").key = GLFW.GLFW_KEY_P;
        // The bound key toggles pet and saves it.
        Main.press(GLFW.GLFW_KEY_P);
        assertTrue(savedOn("pet"));
        var before = TeltalioClient.CONFIG.modules.values().stream().map(m -> m.enabled).toList();
        Main.press(GLFW.GLFW_KEY_UNKNOWN); // -1, as every unbound module's key
        assertEquals(before, TeltalioClient.CONFIG.modules.values().stream().map(m -> m.enabled).toList());
        mc.method_1507(new TeltalioScreen(null));
        // With a screen open, neither P nor H acts: pet stays on and H does not replace the menu
        // with the HUD editor.
        Main.press(GLFW.GLFW_KEY_P);
        Main.press(GLFW.GLFW_KEY_H);
        assertTrue(TeltalioClient.CONFIG.on("pet"));
        assertInstanceOf(TeltalioScreen.class, mc.field_1755);
    }

    @Test
    void hudEditorOpensWithHResetsOnRightClickDragsAndSavesOnEsc() throws Exception {
        var mc = Game.fresh();
        var pos = TeltalioClient.CONFIG.hud;
        pos.get("watermark").x = .5;
        Main.press(GLFW.GLFW_KEY_H);
        var s = assertInstanceOf(HudEditorScreen.class, mc.field_1755);
        // A right click anywhere resets watermark to x .01.
        Game.click(s, 0, 0, 1);
        assertEquals(.01, pos.get("watermark").x);
        // The render fills BOUNDS so the press lands 5 pixels inside the watermark box.
        Game.render(s);
        var b = dev.teltalio.render.TeltalioHud.BOUNDS.get("watermark");
        Game.click(s, b.x() + 5, b.y() + 5, 0);
        s.method_25403(new class_11909(245, 113, new class_11910(0, 0)), 0, 0);
        Game.key(s, GLFW.GLFW_KEY_ESCAPE);
        assertNull(mc.field_1755);
        var saved = Game.saved("teltalio.json").getAsJsonObject("hud").getAsJsonObject("watermark");
        // The saved .25 and .2 equal 240/960 and 108/540: the drag point (245, 113) minus the
        // 5-pixel grab offset in the 960x540 window.
        assertEquals(List.of(.25, .2), List.of(saved.get("x").getAsDouble(), saved.get("y").getAsDouble()));
    }

    @Test
    void identityScreenSetsTheNameThatReplacesTheAccountName() throws Exception {
        var mc = Game.fresh();
        TeltalioClient.CONFIG.module("nameprotect").enabled = true;
        var s = new IdentityScreen(null);
        mc.method_1507(s);
        // Six backspaces clear the field, one per letter of "Player".
        for (int i = 0; i < "Player".length(); i++) Game.key(s, GLFW.GLFW_KEY_BACKSPACE);
        Game.type(s, "Ghost");
        Game.key(s, GLFW.GLFW_KEY_ENTER);
        assertNull(mc.field_1755);
        assertEquals("Ghost", Game.saved("teltalio.json").get("protectedName").getAsString());
        // The account name Steve in text is replaced by the saved name.
        assertEquals("Ghost joined", NameProtection.replace("Steve joined"));
    }

    @Test
    void contactsScreenSavesAlliesAndAliasesAndRefusesABadName() throws Exception {
        Game.fresh();
        var c = TeltalioClient.CONFIG;
        // Entries are split on commas and trimmed, and "BOB" is dropped as a duplicate of "bob"
        // regardless of case, keeping the first spelling.
        assertTrue(contacts("Alex, bob,BOB", "Stevie"));
        assertEquals(List.of("Alex", "bob"), c.allies);
        assertEquals(List.of("Stevie"), c.nickAliases);
        assertEquals("[\"Alex\",\"bob\"]", Game.saved("teltalio.json").get("allies").toString());
        // A bad name refuses the whole save, so the screen stays open and allies keep their old
        // value.
        assertFalse(contacts(", b@d", ""));
        assertEquals(List.of("Alex", "bob"), c.allies);
    }

    @Test
    void nameProtectionMatchesWholeWordsAndKeepsStylesAfterASurrogatePair() {
        Game.fresh();
        var c = TeltalioClient.CONFIG;
        c.protectedName = "Ghost";
        assertEquals("Steve!", NameProtection.replace("Steve!")); // module off
        c.module("nameprotect").enabled = true;
        // Only the whole word is replaced: "Steve_2" and "xSteve" stay as they are.
        assertEquals("Steve_2 xSteve Ghost!", NameProtection.replace("Steve_2 xSteve Steve!"));
        var text = class_2561.method_43470("\uD83D\uDE00").method_10852(class_2561.method_43470("Ste").method_27694(st -> st.method_36139(0xFF0000)))
            .method_10852(class_2561.method_43470("ve!").method_27694(st -> st.method_36139(0xFF00)));
        var out = new StringBuilder();
        var colors = new ArrayList<Integer>();
        // The surrogate pair is one code point with no colour; the five letters of "Ghost" take
        // the red style of the first replaced letter, and "!" keeps its green.
        NameProtection.replace(text.method_30937()).accept((i, st, cp) -> { out.appendCodePoint(cp); colors.add(st.color()); return true; });
        assertEquals("\uD83D\uDE00Ghost!", out.toString());
        assertEquals(Arrays.asList(null, 0xFF0000, 0xFF0000, 0xFF0000, 0xFF0000, 0xFF0000, 0xFF00), colors);
    }

    @Test
    void contactsScreenChecksListSizeAllyNameAndAliasLength() {
        Game.fresh();
        var c = TeltalioClient.CONFIG;
        // n0 to n63 make exactly 64 names, so adding n64 makes 65 and goes over the limit.
        String names = IntStream.range(0, 64).mapToObj(i -> "n" + i).collect(Collectors.joining(","));
        assertFalse(contacts(names + ",n64", ""));
        // The limits shown are 16 characters for an ally name and 32 for an alias.
        assertFalse(contacts("abcdefghijklmnopq", ""));
        assertFalse(contacts("", "x".repeat(33)));
        assertTrue(c.allies.isEmpty() && c.nickAliases.isEmpty());
        // 64 names plus "N1" make 65 entries, but N1 repeats n1 regardless of case, so 64 are
        // stored and the save succeeds.
        assertTrue(contacts(names.replace("n0,", "abcdefghijklmnop,") + ",N1", "x".repeat(32))); // N1 repeats n1
        assertEquals(64, c.allies.size());
        assertEquals(1, c.nickAliases.size());
    }

    @Test
    void brokenConfigGivesDefaultsUnknownEntriesAreSkippedAndValuesClamped() throws Exception {
        Game.fresh();
        var file = Game.CONFIG.resolve("teltalio.json");
        var gson = new Gson();
        String defaults = gson.toJson(new TeltalioConfig());
        try {
            // Unparsable JSON, and a file where macros is not an array, both give exactly the
            // defaults, so the valid pet entry is dropped along with the rest.
            for (String broken : new String[] {"{", "{\"modules\":{\"pet\":{\"enabled\":true}},\"macros\":5}"}) {
                Files.writeString(file, broken);
                assertEquals(defaults, gson.toJson(TeltalioConfig.load()));
            }
            Files.writeString(file, "{\"modules\":{\"nope\":{},\"radar\":{\"options\":[{\"key\":\"nope\",\"value\":1},{\"key\":\"rows\",\"value\":99}]}},"
                + "\"hud\":{\"nope\":{\"x\":1,\"y\":1},\"radar\":{\"x\":7,\"y\":-1}},\"themeHue\":999,\"hudScale\":0,\"menuScale\":9}");
            var l = TeltalioConfig.load();
            var radar = l.hud.get("radar");
            // Clamping: rows 99 to 8, x 7 to 1, y −1 to 0, themeHue 999 to 360, hudScale 0 to .6
            // and menuScale 9 to 1.4; unknown modules, options and HUD entries are skipped.
            assertEquals(List.of(8.0, 1.0, 0.0, 360.0, .6, 1.4), List.of(l.module("radar").get("rows"), radar.x, radar.y, l.themeHue, l.hudScale, l.menuScale));
            assertFalse(l.hud.containsKey("nope"));
            var rows = l.module("radar").options.get(0);
            rows.set(-5);
            double low = rows.value;
            rows.set(3.4);
            // set clamps −5 up to 1 and rounds 3.4 to 3 on the option's step.
            assertEquals(List.of(1.0, 3.0), List.of(low, rows.value));
        } finally {
            // The test's file is always deleted so later tests start without it.
            Files.deleteIfExists(file);
        }
    }
}

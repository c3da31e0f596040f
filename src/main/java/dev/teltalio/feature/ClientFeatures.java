/*
 * Keeps the state behind the combat and HUD features. tick rebuilds the armor and nearby-player
 * lists each client tick and raises notices only when a state changes: armor turning low, or a
 * player entering radar range. hit records the hits that TeltalioClient.damaged reports, and
 * target, hitLately and showHit read them back. message checks chat and game lines for the
 * player's names. All state is static and read by renderers through the getters. Notices expire
 * five seconds after they are made, and they are pruned when read.
 */
package dev.teltalio.feature;

import dev.teltalio.TeltalioClient;
import dev.teltalio.config.TeltalioConfig;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_742;

/** Target, allies, glow, armor, radar, notices and the nick pinger, kept current every client tick. */
public final class ClientFeatures {
    public record Armor(class_1799 stack, double remaining) {}
    public record Near(String name, class_243 position, double distance, boolean ally) {}
    public record Notice(String kind, String title, String text, long time) {}

    /**
     * TARGET_MS is the target and kill window, HIT_MS how long the hit marker shows, and NOTICE_MS
     * how long a notice lives, all in milliseconds.
     */
    private static final long TARGET_MS = 8000, HIT_MS = 250, NOTICE_MS = 5000;
    private static final class_1304[] ARMOR = {class_1304.field_6169, class_1304.field_6174, class_1304.field_6172, class_1304.field_6166};
    /**
     * Entity id (method_5628) mapped to the time of the last hit; pruned only inside hit.
     */
    private static final Map<Integer, Long> hits = new HashMap<>();
    private static final List<Notice> notices = new ArrayList<>();
    private static List<Armor> armor = List.of();
    private static List<Near> near = List.of();
    /**
     * The names in range on the previous tick, so a radar notice fires only on entry.
     */
    private static Set<String> inRange = new HashSet<>();
    private static class_1657 target;
    private static long targetAt, hitAt;
    private static boolean low;

    /** The last player the local player hit, for a few seconds while it is alive and in the world. */
    public static class_1657 target() {
        class_310 mc = class_310.method_1551();
        // The target is also dropped when the world's entity under its id is no longer this same
        // object.
        if (target == null || mc.field_1687 == null || System.currentTimeMillis() - targetAt > TARGET_MS || !target.method_5805()
            || mc.field_1687.method_8469(target.method_5628()) != target) return null;
        return target;
    }

    public static void hit(class_1657 player) {
        target = player;
        targetAt = hitAt = System.currentTimeMillis();
        // Pruning entries older than TARGET_MS on every hit keeps the map small.
        hits.values().removeIf(at -> targetAt - at > TARGET_MS);
        hits.put(player.method_5628(), targetAt);
    }

    public static boolean hitLately(class_1297 entity) {
        Long at = hits.get(entity.method_5628());
        // A hit at time 0 counts up to and including 8000 ms.
        return at != null && System.currentTimeMillis() - at <= TARGET_MS;
    }

    public static boolean showHit() { return System.currentTimeMillis() - hitAt < HIT_MS; }

    public static boolean ally(class_1657 player) {
        class_310 mc = class_310.method_1551();
        String name = player.method_5477().getString();
        // A case-insensitive match against CONFIG.allies, or method_5722 on field_1724. CONFIG
        // must already be loaded.
        return TeltalioClient.CONFIG.allies.stream().anyMatch(name::equalsIgnoreCase)
            || mc.field_1724 != null && mc.field_1724.method_5722(player);
    }

    /** The team's own colour where it has one, else the ally or enemy colour. */
    public static int playerColor(class_1657 player) {
        var team = player.method_5781();
        Integer color = team == null ? null : team.method_1202().method_532();
        // A team colour of null falls back to the fixed ally or enemy colour, and alpha is forced
        // opaque.
        return color != null ? 0xFF000000 | color : ally(player) ? 0xFF77FFAE : 0xFFFF697F;
    }

    public static boolean glow(class_1657 player) {
        TeltalioConfig c = TeltalioClient.CONFIG;
        if (c == null || !c.on("glow") || player == class_310.method_1551().field_1724) return false;
        TeltalioConfig.Module m = c.module("glow");
        // && binds tighter than ||, so the player glows when its allies or enemies flag is on, or
        // when the "target" flag is on and it is the current target.
        return m.is(ally(player) ? "allies" : "enemies") || m.is("target") && player == target();
    }

    public static List<Armor> armor() { return armor; }

    public static boolean armorLow() {
        double threshold = TeltalioClient.CONFIG.module("pinger").get("threshold");
        // remaining is a fraction and the threshold is a percent. Example: .15 × 100 = 15 ≤ 20 is
        // low. With no armor the result is false.
        return armor.stream().anyMatch(a -> a.remaining() * 100 <= threshold);
    }

    /**
     * True for 400 ms, then false for 400 ms.
     */
    public static boolean flash() { return System.currentTimeMillis() / 400 % 2 == 0; }

    public static List<Near> near() { return near; }

    public static List<Notice> notices() {
        notices.removeIf(n -> System.currentTimeMillis() - n.time() > NOTICE_MS);
        return notices;
    }

    private static void notice(String kind, String title, String text) {
        // Newest first, so the HUD shows the latest notice at the top.
        notices.addFirst(new Notice(kind, title, text, System.currentTimeMillis()));
        TeltalioClient.sound(kind);
    }

    public static void tick(class_310 mc) {
        TeltalioConfig c = TeltalioClient.CONFIG;
        List<Armor> worn = new ArrayList<>();
        for (class_1304 slot : ARMOR) {
            class_1799 stack = mc.field_1724.method_6118(slot);
            // Example: damage 300 of 400 leaves 1 − 300/400 = .25, or 25%.
            if (!stack.method_7960() && stack.method_7963())
                worn.add(new Armor(stack, 1 - stack.method_7919() / (double) stack.method_7936()));
        }
        armor = worn;
        boolean nowLow = armorLow();
        // Fires only on the change from not low to low. low is updated even with the pinger off,
        // so turning the pinger on while armor is already low stays silent.
        if (nowLow && !low && c.on("pinger")) notice("armor", "Броня слабеет", "Прочность брони на исходе");
        low = nowLow;
        // The range comes from the radar options even when the radar is off, so near() is filled
        // either way.
        double range = c.module("radar").get("range");
        List<Near> found = new ArrayList<>();
        for (class_742 player : mc.field_1687.method_18456()) {
            double distance = player.method_5739(mc.field_1724);
            if (player != mc.field_1724 && player.method_5805() && !player.method_7325() && distance <= range)
                found.add(new Near(player.method_5477().getString(), player.method_73189(), distance, ally(player)));
        }
        // Nearest player first.
        found.sort(Comparator.comparingDouble(Near::distance));
        Set<String> names = new HashSet<>();
        for (Near n : found) {
            names.add(n.name());
            // A player who leaves range and comes back notifies again.
            if (!inRange.contains(n.name()) && c.on("radar")) notice("near", "Игрок рядом", n.name() + " появился в радиусе радара");
        }
        near = found;
        inRange = names;
    }

    /** Nick pinger: a received line that names the player or an alias as a whole word; own messages don't ping. */
    public static void message(class_2561 text, UUID sender) {
        class_310 mc = class_310.method_1551();
        TeltalioConfig c = TeltalioClient.CONFIG;
        // The sender must differ from field_1724's id; null senders, as from game messages, are
        // always checked.
        if (c == null || !c.on("nickpinger") || mc.field_1724 == null || mc.field_1724.method_5667().equals(sender)) return;
        List<String> names = new ArrayList<>(c.nickAliases);
        // method_1548().method_1676() is checked after the aliases.
        names.add(mc.method_1548().method_1676());
        String line = text.getString();
        for (String name : names)
            if (!name.isBlank() && Pattern.compile("(?<![\\p{L}\\p{N}_])" + Pattern.quote(name) + "(?![\\p{L}\\p{N}_])",
                Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE).matcher(line).find()) {
                notice("nick", "Тебя упомянули", line);
                return;
            }
    }
}

/*
 * Loads the config and cosmetics, starts PresenceClient, then hooks the mod into Fabric events.
 * Each client tick drives the VisualEngine and ClientFeatures. The world render passes draw the
 * engine and the overlays, and chat and game messages feed the nick pinger. Joining or leaving a
 * server resets the engine and UiMotion. The static helpers (keyPressed, died, damaged, sound,
 * server) are entry points that other client code calls. They all share the static CONFIG and the
 * one ENGINE, and the ones that can run early return while CONFIG is still null.
 */
package dev.teltalio;

import dev.teltalio.config.TeltalioConfig;
import dev.teltalio.feature.ClientFeatures;
import dev.teltalio.feature.PresenceClient;
import dev.teltalio.gui.HudEditorScreen;
import dev.teltalio.gui.TeltalioScreen;
import dev.teltalio.render.CustomCosmetics;
import dev.teltalio.render.HeadCosmeticFeature;
import dev.teltalio.render.TeltalioHud;
import dev.teltalio.render.UiMotion;
import dev.teltalio.render.VisualEngine;
import dev.teltalio.render.WorldOverlays;

import java.awt.Color;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.LivingEntityFeatureRendererRegistrationCallback;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderEvents;
import net.minecraft.class_1109;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1657;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3417;
import net.minecraft.class_3675;
import net.minecraft.class_3883;

import org.lwjgl.glfw.GLFW;

/** Client entrypoint: loads the settings and joins every client part of the mod to the game. */
public final class TeltalioClient implements ClientModInitializer {
    /**
     * Assigned once in onInitializeClient and read everywhere afterwards; it is null before that,
     * which keyPressed and died check for.
     */
    public static TeltalioConfig CONFIG;
    /**
     * The single engine that is ticked, rendered and reset here and that records deaths and spawns
     * kill sparks.
     */
    private static final VisualEngine ENGINE = new VisualEngine();

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void onInitializeClient() {
        // Loaded first so that CONFIG is set before any handler registered below can run;
        // ClientFeatures.tick reads it without a null check.
        CONFIG = TeltalioConfig.load();
        CustomCosmetics.reload();
        PresenceClient.initialize();
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Ticks are skipped until both field_1724 and field_1687 are set, because
            // ClientFeatures.tick dereferences both without checking.
            if (client.field_1724 == null || client.field_1687 == null) return;
            ENGINE.tick(client);
            ClientFeatures.tick(client);
        });
        HudElementRegistry.addLast(class_2960.method_60655("teltalio", "hud"), TeltalioHud::render);
        WorldRenderEvents.AFTER_ENTITIES.register(context -> { ENGINE.render(context); WorldOverlays.render(context); });
        // Returning false skips the vanilla outline, so it is drawn only when WorldOverlays does
        // not replace it.
        WorldRenderEvents.BEFORE_BLOCK_OUTLINE.register((context, outline) -> !WorldOverlays.replacesBlockOutline());
        LivingEntityFeatureRendererRegistrationCallback.EVENT.register((type, renderer, helper, context) -> {
            if (type == class_1299.field_6097) helper.register(new HeadCosmeticFeature((class_3883) renderer));
        });
        // Resetting on both join and disconnect keeps effects from one world out of the next.
        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> { ENGINE.reset(); UiMotion.reset(); });
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> { ENGINE.reset(); UiMotion.reset(); });
        // The sender id lets ClientFeatures.message ignore the local player's own lines; a missing
        // sender is passed as null.
        ClientReceiveMessageEvents.CHAT.register((message, signed, sender, params, time) ->
            ClientFeatures.message(message, sender == null ? null : sender.id()));
        // Overlay messages are ignored, and game messages carry no sender.
        ClientReceiveMessageEvents.GAME.register((message, overlay) -> { if (!overlay) ClientFeatures.message(message, null); });
    }

    /** A module's colour from its hue option, or the theme accent; with rainbow on, the hue moves over time. */
    public static int color(String module) {
        // Example: for the "kill" module, the option "hue" (340) replaces the theme hue. With
        // rainbow on, 0 to 359 degrees are added, one full turn every 9000 ms (360 × 25). A sum
        // such as 440 still works, because HSBtoRGB uses only the fractional part of 440/360.
        double hue = CONFIG.themeHue;
        TeltalioConfig.Module m = module == null ? null : CONFIG.module(module);
        if (m != null) for (TeltalioConfig.Option o : m.options) if (o.key.endsWith("hue")) hue = o.value;
        if (CONFIG.rainbow) hue += System.currentTimeMillis() / 25 % 360;
        return 0xFF000000 | Color.HSBtoRGB((float) (hue / 360), 0.65f, 0.9f);
    }

    public static String keyName(int key) {
        // Module.key defaults to -1, so any negative key means unbound and gets the fixed label.
        return key < 0 ? "нет" : class_3675.class_307.field_1668.method_1447(key).method_27445().getString();
    }

    /** Every key event: the menu and HUD editor keys, module binds and macros, only in game with no screen open. */
    public static void keyPressed(int action, int key) {
        class_310 mc = class_310.method_1551();
        // Only presses count, not repeats or releases, so holding a key toggles a bind once.
        if (action != GLFW.GLFW_PRESS || key < 0 || CONFIG == null || mc.field_1755 != null || mc.field_1724 == null) return;
        // The menu keys return early, so a module or macro bound to Right Shift or H never fires.
        if (key == GLFW.GLFW_KEY_RIGHT_SHIFT) { mc.method_1507(new TeltalioScreen(null)); return; }
        if (key == GLFW.GLFW_KEY_H) { mc.method_1507(new HudEditorScreen(null)); return; }
        // Every module bound to this key flips, and the config is saved after each flip.
        for (TeltalioConfig.Module m : CONFIG.modules.values()) if (m.key == key) { m.enabled = !m.enabled; CONFIG.save(); }
        // Macros run after the module toggles; several macros on one key all run in list order.
        for (TeltalioConfig.Macro macro : CONFIG.macros) if (macro.enabled && macro.key == key) run(mc, macro.action);
    }

    private static void run(class_310 mc, String action) {
        // "@id" toggles that module and saves, and it works even when method_1562() is null. Other
        // actions need method_1562(). The action is trimmed first, so "  /spawn " sends "spawn"
        // through method_45730, and plain text goes to method_45729 trimmed.
        if (action.startsWith("@")) {
            TeltalioConfig.Module m = CONFIG.module(action.substring(1).trim());
            if (m != null) { m.enabled = !m.enabled; CONFIG.save(); }
        } else if (mc.method_1562() == null) return;
        else if ((action = action.trim()).startsWith("/")) mc.method_1562().method_45730(action.substring(1));
        else mc.method_1562().method_45729(action);
    }

    /** A player the local player hit lately has died: the kill sound and sparks; the local player's own death is marked. */
    public static void died(class_1297 entity) {
        class_310 mc = class_310.method_1551();
        if (entity == null || CONFIG == null || mc.field_1724 == null) return;
        if (entity == mc.field_1724) {
            // recordDeath is evaluated first, so a death is recorded even when the kill module or
            // its "death" flag is off; those two only gate the sound.
            if (ENGINE.recordDeath(mc) && CONFIG.on("kill") && CONFIG.module("kill").is("death")) sound("kill");
        } else if (entity instanceof class_1657 && ClientFeatures.hitLately(entity) && CONFIG.on("kill")) {
            sound("kill");
            // Forty sparks in the kill colour, one block above the entity's position.
            ENGINE.burst(entity.method_73189().method_1031(0, 1, 0), 40, color("kill"));
        }
    }

    public static void damaged(class_1297 victim, class_1297 attacker) {
        class_310 mc = class_310.method_1551();
        // A hit counts only when field_1724 is the attacker and the victim is a different
        // class_1657.
        if (attacker != null && attacker == mc.field_1724 && victim instanceof class_1657 player && victim != attacker)
            ClientFeatures.hit(player);
    }

    public static void sound(String kind) {
        class_310 mc = class_310.method_1551();
        // "kill" uses field_14627 at 1.6. Every other kind, such as the "near" and "nick" notices,
        // uses field_14709 at 0.7 for "armor" and 1.8 otherwise.
        mc.method_1483().method_4873(kind.equals("kill") ? class_1109.method_4758(class_3417.field_14627, 1.6f)
            : class_1109.method_4758(class_3417.field_14709, kind.equals("armor") ? 0.7f : 1.8f));
    }

    /** The current server's address, or local:<world name> in single player. */
    public static String server() {
        class_310 mc = class_310.method_1551();
        if (mc.method_1558() != null) return mc.method_1558().field_3761;
        return mc.method_1576() != null ? "local:" + mc.method_1576().method_27728().method_150() : "local:unknown";
    }

    /**
     * Lower-cased with Locale.ROOT, so comparisons don't depend on the default locale.
     */
    public static String worldIdentity() { return server().toLowerCase(java.util.Locale.ROOT); }
}

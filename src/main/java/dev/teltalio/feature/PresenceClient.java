/*
 * Keeps a client-side map from player UUID to role, filled from roster payloads sent by the
 * server, and uses it to prefix names with a coloured badge. The roster receiver parses JSON on
 * the client thread and replaces the whole map only after the payload parses. Joining and
 * disconnecting both clear the map, and joining also sends a hello payload when the server accepts
 * that channel. decorate reads the map through known and role.
 */
package dev.teltalio.feature;

import com.google.gson.JsonParser;

import dev.teltalio.TeltalioClient;
import dev.teltalio.net.PresencePayloads;
import dev.teltalio.server.TeltalioPresence;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2561;

public final class PresenceClient {
    private static final Map<UUID, String> ROLES = new HashMap<>();

    public static void initialize() {
        // The handler is handed to the client via execute rather than touching ROLES directly on
        // the receiving thread.
        ClientPlayNetworking.registerGlobalReceiver(PresencePayloads.Roster.ID, (payload, context) -> context.client().execute(() -> {
            // The new roster is built in a separate map, so a malformed payload (bad JSON, missing
            // field, invalid UUID) throws before ROLES is touched and the previous roles stay.
            Map<UUID, String> next = new HashMap<>();
            try {
                var array = JsonParser.parseString(payload.json()).getAsJsonArray();
                // A roster of more than 256 entries is ignored entirely, leaving the current roles
                // in place.
                if (array.size() > 256) return;
                for (var element : array) {
                    var item = element.getAsJsonObject();
                    String role = item.get("role").getAsString();
                    // Roles outside TeltalioPresence.ROLES are dropped, so that player gets no badge.
                    if (TeltalioPresence.ROLES.contains(role)) next.put(UUID.fromString(item.get("uuid").getAsString()), role);
                }
                ROLES.clear();
                ROLES.putAll(next);
            } catch (RuntimeException ignored) {}
        }));
        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> {
            ROLES.clear();
            // The hello carries the version string "1.2.0" and is sent only if canSend reports the
            // channel as open.
            if (ClientPlayNetworking.canSend(PresencePayloads.Hello.ID)) ClientPlayNetworking.send(new PresencePayloads.Hello("1.2.0"));
        });
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> ROLES.clear());
    }

    public static String role(UUID id) { return ROLES.get(id); }
    public static boolean known(UUID id) { return ROLES.containsKey(id); }

    public static class_2561 decorate(UUID id, class_2561 original) {
        // Unknown players, a missing config or the "badges" toggle being off all return the
        // original text unchanged.
        if (TeltalioClient.CONFIG == null || !TeltalioClient.CONFIG.on("badges") || !known(id)) return original;
        String role = role(id);
        // Known roles without their own label show "TELTALIO". Roles without their own colour share
        // the last colour.
        String label = switch (role) { case "admin" -> "АДМИН"; case "moderator" -> "МОДЕР"; case "media" -> "МЕДИА"; case "developer" -> "DEV"; case "vip" -> "VIP"; default -> "TELTALIO"; };
        int color = switch (role) { case "admin" -> 0xFF647A; case "moderator" -> 0x72E4B0; case "media" -> 0xE6A1FF; default -> 0xB395FF; };
        // The badge is an empty text with the coloured prefix and then the original appended; e.g.
        // an admin gets "[D · АДМИН] " in 0xFF647A followed by the unchanged name.
        return class_2561.method_43473().method_10852(class_2561.method_43470("[D · " + label + "] ").method_27694(style -> style.method_36139(color))).method_10852(original);
    }
}

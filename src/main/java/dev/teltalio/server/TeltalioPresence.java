/*
 * Tracks which players have announced themselves with a hello payload, pairs each one with a role
 * kept in a JSON file in the config directory, and sends the resulting roster to those players.
 * Hellos, disconnects and the operator command all change the static maps shared by these
 * callbacks, and each change ends with a call to broadcast. Server start rereads roles from disk,
 * and server stop empties both maps.
 */
package dev.teltalio.server;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.arguments.StringArgumentType;

import dev.teltalio.net.PresencePayloads;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_12087;
import net.minecraft.class_12094;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.slf4j.LoggerFactory;

public final class TeltalioPresence implements ModInitializer {
    /**
     * Only these names are accepted, both by the command and when reading the file. A player with
     * no stored role appears as "member".
     */
    public static final Set<String> ROLES = Set.of(
        "member", "admin", "moderator", "media", "developer", "vip"
    );
    /**
     * Holds the players whose hello was accepted, mapped to the version string they sent. Only
     * these players appear in the roster and receive it.
     */
    private static final Map<UUID, String> connected = new HashMap<>();
    /**
     * Holds role assignments keyed by UUID, mirrored in FILE. Unlike connected, these last across
     * restarts.
     */
    private static final Map<UUID, String> roles = new HashMap<>();
    private static final Path FILE = FabricLoader.getInstance().getConfigDir()
        .resolve("teltalio-server-roles.json");

    @Override
    public void onInitialize() {
        PayloadTypeRegistry.playC2S().register(PresencePayloads.Hello.ID, PresencePayloads.Hello.CODEC);
        PayloadTypeRegistry.playS2C().register(PresencePayloads.Roster.ID, PresencePayloads.Roster.CODEC);

        // Start clears the roster and reloads roles. Stop drops both maps, so a later server in
        // the same process begins empty.
        ServerLifecycleEvents.SERVER_STARTED.register(s -> { connected.clear(); load(); });
        ServerLifecycleEvents.SERVER_STOPPED.register(s -> { connected.clear(); roles.clear(); });

        // Accept one hello per player with a sane version string, capped at 256 tracked players
        ServerPlayNetworking.registerGlobalReceiver(PresencePayloads.Hello.ID, (payload, ctx) ->
            ctx.server().execute(() -> {
                // For example, "1.0+beta" passes but "1.0 beta" fails on the space. A rejected
                // hello changes nothing and sends nothing. The check runs inside server().execute,
                // so the maps are changed on the server thread.
                if (connected.containsKey(ctx.player().method_5667())
                    || !payload.version().matches("[A-Za-z0-9.+_-]{1,32}")
                    || connected.size() >= 256) return;
                connected.put(ctx.player().method_5667(), payload.version());
                broadcast(ctx.server());
            })
        );

        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> {
            // Removing a player who never said hello does nothing, but the remaining players still
            // get a fresh roster.
            connected.remove(handler.field_14140.method_5667());
            broadcast(server);
        });

        CommandRegistrationCallback.EVENT.register((dispatcher, access, env) -> dispatcher.register(
            class_2170.method_9247("teltalio")
                .requires(source -> source.method_75037().hasPermission(
                    new class_12087.class_12089(class_12094.field_63200)))
                .then(class_2170.method_9247("role")
                    .then(class_2170.method_9244("player", class_2186.method_9305())
                        .then(class_2170.method_9244("role", StringArgumentType.word())
                            .suggests((context, builder) -> {
                                // The suggestions are sorted because Set.of gives no fixed
                                // iteration order.
                                ROLES.stream().sorted().forEach(builder::suggest);
                                return builder.buildFuture();
                            })
                            .executes(context -> {
                                // Lowercasing lets "Admin" match "admin". An unknown role prints
                                // the allowed list and returns 0, which reports failure to the
                                // dispatcher.
                                String role = StringArgumentType.getString(context, "role")
                                    .toLowerCase(Locale.ROOT);
                                if (!ROLES.contains(role)) {
                                    context.getSource().method_9213(class_2561.method_43470(
                                        "Roles: " + String.join(", ", ROLES)));
                                    return 0;
                                }
                                class_3222 player = class_2186.method_9315(context, "player");
                                // The role is stored even for a player absent from connected. It
                                // only shows in the roster once that player's hello is accepted.
                                roles.put(player.method_5667(), role);
                                save();
                                broadcast(context.getSource().method_9211());
                                context.getSource().method_9226(
                                    () -> class_2561.method_43470("Teltalio: " + player.method_5477().getString() + " → " + role),
                                    true);
                                return 1;
                            }))))
                .then(class_2170.method_9247("reload")
                    .executes(context -> {
                        // This replaces every assignment with the file's contents, then pushes the
                        // result to players.
                        load();
                        broadcast(context.getSource().method_9211());
                        context.getSource().method_9226(
                            () -> class_2561.method_43470("Teltalio roles reloaded"), true);
                        return 1;
                    }))
        ));
    }

    /**
     * Builds one array of uuid/role objects from connected, such as
     * [{"uuid":"…","role":"member"}]. The same string goes to each online player who is in
     * connected and whose client accepts the roster channel.
     */
    private static void broadcast(MinecraftServer server) {
        JsonArray list = new JsonArray();
        connected.forEach((id, version) -> {
            JsonObject entry = new JsonObject();
            entry.addProperty("uuid", id.toString());
            entry.addProperty("role", roles.getOrDefault(id, "member"));
            list.add(entry);
        });
        PresencePayloads.Roster payload = new PresencePayloads.Roster(list.toString());
        for (class_3222 p : server.method_3760().method_14571())
            if (connected.containsKey(p.method_5667())
                && ServerPlayNetworking.canSend(p, PresencePayloads.Roster.ID))
                ServerPlayNetworking.send(p, payload);
    }

    private static void load() {
        roles.clear();
        // A missing file is written out holding an empty object, so the next load finds valid
        // JSON.
        if (!Files.exists(FILE)) { save(); return; }
        try {
            JsonObject root = JsonParser.parseString(Files.readString(FILE)).getAsJsonObject();
            // Entries whose value is not a known role are skipped. A malformed UUID key or a
            // non-string value throws, which ends the loop and logs a warning. Entries read before
            // that point stay loaded.
            for (Map.Entry<String, JsonElement> e : root.entrySet())
                if (ROLES.contains(e.getValue().getAsString()))
                    roles.put(UUID.fromString(e.getKey()), e.getValue().getAsString());
        } catch (Exception e) {
            LoggerFactory.getLogger("Teltalio").warn("Invalid server role file", e);
        }
    }

    private static void save() {
        try {
            Files.createDirectories(FILE.getParent());
            JsonObject root = new JsonObject();
            roles.forEach((id, role) -> root.addProperty(id.toString(), role));
            // The full text goes to a sibling temp file first. FILE is replaced only after that
            // write succeeds.
            Path temp = FILE.resolveSibling("teltalio-server-roles.json.tmp");
            Files.writeString(temp, new GsonBuilder().setPrettyPrinting().create().toJson(root));
            Files.move(temp, FILE, StandardCopyOption.REPLACE_EXISTING);
        } catch (Exception e) {
            // Errors are only logged. The in-memory roles keep the change even if the file was not
            // updated.
            LoggerFactory.getLogger("Teltalio").error("Cannot save server roles", e);
        }
    }
}

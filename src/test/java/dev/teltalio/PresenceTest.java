/*
 * Tests the role presence feature end to end inside one process: a server Main.server and a client
 * Main.client joined by LocalConnection, the teltalio command run through the server's dispatcher,
 * and the client's view read through PresenceClient. The roles file under Game.CONFIG is rewritten
 * and reloaded by command, players send a Hello payload, and the server answers with a Roster that
 * the client keeps per UUID. reset runs before and after each test, so every test starts, and the
 * next test class finds, an empty roles file with Steve greeted at version 1.2.0. The helpers
 * leave and restartServer fire Fabric events directly.
 */
package dev.teltalio;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import dev.teltalio.feature.PresenceClient;
import dev.teltalio.mixin.BadgeMixin;
import dev.teltalio.mixin.TabMixin;
import dev.teltalio.net.PresencePayloads.Hello;
import dev.teltalio.net.PresencePayloads.Roster;
import dev.teltalio.server.TeltalioPresence;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.fabric.impl.networking.LocalConnection;
import net.minecraft.*;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

class PresenceTest {
    static final Path FILE = Game.CONFIG.resolve("teltalio-server-roles.json");
    static final UUID STEVE = Main.steve.method_5667(), ALEX = Main.alex.method_5667();

    /** Steve connected and greeted, no stored roles, default client settings. */
    @BeforeEach @AfterEach void reset() throws Exception {
        // Also runs after each test, so roles stored or disconnections made by one test do not
        // reach the next.
        Game.fresh();
        reload("{}");
        hello(Main.steve, "1.2.0");
    }

    static class_2168 run(String command, class_12094 level) throws Exception {
        // The source collects feedback and errors, so callers read results from the returned
        // source rather than from the dispatcher's result.
        class_2168 source = new class_2168(Main.server, level);
        Main.server.method_3734().method_9235().execute(command, source);
        return source;
    }

    static class_2168 reload(String file) throws Exception {
        // Written before the reload command, which rereads the file from disk.
        Files.writeString(FILE, file);
        return run("teltalio reload", class_12094.field_63200);
    }

    /** Sends a hello as the given player; true when a roster came back. */
    static boolean hello(class_3222 player, String version) {
        LocalConnection.connect(Main.server, player, Main.client);
        // Counted after connecting, so only deliveries caused by the hello are measured.
        int delivered = LocalConnection.DELIVERED.size();
        ClientPlayNetworking.send(new Hello(version));
        // The hello is itself one delivery; a count more than one above the starting size means
        // the server sent something back, taken to be the roster.
        return LocalConnection.DELIVERED.size() > delivered + 1;
    }

    static void leave(class_3222 player) {
        // A player whose field_13987 is null gets a new class_3244, so the event still receives
        // one.
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(player.field_13987 != null ? player.field_13987 : new class_3244(player), Main.server);
    }

    /**
     * Sends a roster from the server straight to Steve without any hello, to test the client's
     * parsing alone.
     */
    static void roster(String json) { ServerPlayNetworking.send(Main.steve, new Roster(json)); }

    static String entry(Object uuid, String role) { return "{\"uuid\":\"" + uuid + "\",\"role\":\"" + role + "\"}"; }

    static void restartServer() {
        // Stopped then started, in that order, so the roles file is created or reread as on a real
        // restart.
        ServerLifecycleEvents.SERVER_STOPPED.invoker().onServerStopped(Main.server);
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(Main.server);
    }

    @Test void helloGivesRosterAndDisconnectDropsPlayer() {
        // Both sides drop Steve first; the JOIN event must then greet again, and Steve, who has no
        // stored role, comes back as member.
        leave(Main.steve);
        ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(Main.client.field_1724.field_3944, Main.client);
        assertFalse(PresenceClient.known(STEVE));
        ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(Main.client.field_1724.field_3944, ClientPlayNetworking.getSender(), Main.client);
        assertEquals("member", PresenceClient.role(STEVE));
        try {
            assertTrue(hello(Main.alex, "1.2.0"));
            assertTrue(PresenceClient.known(ALEX));
            // Steve's leave reaches the client and removes only him; Alex stays known until
            // finally removes him.
            leave(Main.steve);
            assertFalse(PresenceClient.known(STEVE));
            assertTrue(PresenceClient.known(ALEX));
        } finally {
            leave(Main.alex);
        }
    }

    @Test void roleCommandStoresSavesBroadcastsAndChecks() throws Exception {
        // One command stores the role, reports it, broadcasts it to the client and saves it to the
        // file keyed by the UUID string.
        assertEquals("Teltalio: Steve → admin", run("teltalio role Steve admin", class_12094.field_63200).feedback.get(0).getString());
        assertEquals("admin", PresenceClient.role(STEVE));
        assertEquals("admin", Game.saved(FILE.getFileName().toString()).get(STEVE.toString()).getAsString());
        // An unknown role is reported as an error, not thrown, and the message lists every allowed
        // role.
        class_2168 unknown = run("teltalio role Steve king", class_12094.field_63200);
        for (String role : TeltalioPresence.ROLES) assertTrue(unknown.errors.get(0).getString().contains(role));
        // At source level field_63199 the command throws during dispatch instead, and the role
        // stays admin.
        assertThrows(CommandSyntaxException.class, () -> run("teltalio role Steve vip", class_12094.field_63199));
        assertEquals("admin", PresenceClient.role(STEVE));
    }

    @Test void reloadRereadsEditedRoleFileAndBroadcasts() throws Exception {
        // The reload reports success, then pushes the edited role to the client.
        assertEquals("Teltalio roles reloaded", reload("{\"" + STEVE + "\":\"moderator\"}").feedback.get(0).getString());
        assertEquals("moderator", PresenceClient.role(STEVE));
    }

    @Test void serverStartCreatesEmptyRoleFileThenReadsIt() throws Exception {
        // With no file, a restart writes {}; after an edit, a second restart reads it, and a new
        // hello brings vip back in the roster.
        Files.delete(FILE);
        restartServer();
        assertEquals("{}", Files.readString(FILE));
        Files.writeString(FILE, "{\"" + STEVE + "\":\"vip\"}");
        restartServer();
        assertTrue(hello(Main.steve, "1.2.0"));
        assertEquals("vip", PresenceClient.role(STEVE));
    }

    @Test void badgesDecorateNameTagsAndTabOfKnownRolesOnly() throws Exception {
        run("teltalio role Steve moderator", class_12094.field_63200);
        class_10017 state = new class_10017();
        state.field_53337 = class_2561.method_43470("Steve");
        // The CallbackInfo is not cancellable, so the call would throw if the handler tried to
        // cancel.
        Game.inject(BadgeMixin.class, "teltalio$badge", Main.client.field_1724, state, 1f, new CallbackInfo("method_62354", false));
        assertEquals("[D · МОДЕР] Steve", state.field_53337.getString());
        // The colour is read from the style of the text's first sibling.
        assertEquals(0x72E4B0, state.field_53337.method_10855().get(0).method_10866().color());
        assertEquals("[D · МОДЕР] Steve", tab(Main.steve));
        // Alex is never greeted in this test, so his tab name stays plain.
        assertEquals("Alex", tab(Main.alex));
        // Setting every badges option to 0 turns off both the name-tag and tab decorations.
        TeltalioClient.CONFIG.module("badges").options.forEach(option -> option.set(0));
        state.field_53337 = class_2561.method_43470("Steve");
        Game.inject(BadgeMixin.class, "teltalio$badge", Main.client.field_1724, state, 1f, new CallbackInfo("method_62354", false));
        assertEquals("Steve", state.field_53337.getString());
        assertEquals("Steve", tab(Main.steve));
    }

    static String tab(class_3222 player) throws Exception {
        // Seeded with the plain profile name, so a player without a role gets it back unchanged.
        var name = new CallbackInfoReturnable<class_2561>("method_1918", true, class_2561.method_43470(player.method_7334().name()));
        Game.inject(TabMixin.class, "teltalio$badge", new class_640(player.method_7334()), name);
        return name.getReturnValue().getString();
    }

    @Test void helloNeedsValidVersionOncePerPlayerAndAtMost256Players() {
        // Steve was greeted in reset, so a second hello gets no roster. After leave, an empty
        // version and one with a space are refused, while 32 characters of the allowed set (8 × 4)
        // pass.
        assertFalse(hello(Main.steve, "1.2.0"));
        leave(Main.steve);
        assertFalse(hello(Main.steve, ""));
        assertFalse(hello(Main.steve, "1.2 beta"));
        assertTrue(hello(Main.steve, "Az09.+_-".repeat(4)));
        // Steve plus 255 extra players makes 256 greeted; the 256th extra, the 257th player, is
        // refused.
        List<class_3222> players = Main.server.method_3760().method_14571(), extra = new ArrayList<>();
        try {
            for (int i = 0; i < 256; i++) extra.add(new class_3222(Main.server, new GameProfile(UUID.randomUUID(), "P" + i)));
            players.addAll(extra);
            for (int i = 0; i < 255; i++) assertTrue(hello(extra.get(i), "1.2.0"));
            assertFalse(hello(extra.get(255), "1.2.0"));
        } finally {
            players.removeAll(extra);
            extra.forEach(PresenceTest::leave);
            // Extras are dropped from the list and disconnected, then Steve is reconnected because
            // the last connection was made for another player.
            LocalConnection.connect(Main.server, Main.steve, Main.client);
        }
    }

    @Test void clientRosterKeepsPreviousOnOversizeOrMalformedAndDropsUnknownRoles() {
        // The entry with the unknown role is dropped on its own while Steve's is kept.
        roster("[" + entry(STEVE, "admin") + "," + entry(ALEX, "king") + "]");
        assertEquals("admin", PresenceClient.role(STEVE));
        assertFalse(PresenceClient.known(ALEX));
        String others = "";
        // Steve plus these 255 makes 256 entries; adding Alex makes 257, which is refused whole so
        // admin stays, while 256 is accepted.
        for (int i = 0; i < 255; i++) others += "," + entry(UUID.randomUUID(), "vip");
        roster("[" + entry(STEVE, "media") + others + "," + entry(ALEX, "vip") + "]");
        assertEquals("admin", PresenceClient.role(STEVE));
        roster("[" + entry(STEVE, "media") + others + "]");
        assertEquals("media", PresenceClient.role(STEVE));
        // An entry whose uuid is not a UUID rejects the whole roster, so media stays, unlike the
        // unknown-role entry above.
        roster("[" + entry(STEVE, "vip") + "," + entry("x", "admin") + "]");
        assertEquals("media", PresenceClient.role(STEVE));
    }

    @Test void payloadCodecsLimitLength() {
        // A Hello of 32 characters encodes and 33 throws; a Roster of 65,536 characters encodes
        // and 65,537 throws.
        assertDoesNotThrow(() -> Hello.CODEC.encode(new class_9129(), new Hello("v".repeat(32))));
        assertThrows(RuntimeException.class, () -> Hello.CODEC.encode(new class_9129(), new Hello("v".repeat(33))));
        assertDoesNotThrow(() -> Roster.CODEC.encode(new class_9129(), new Roster("r".repeat(65_536))));
        assertThrows(RuntimeException.class, () -> Roster.CODEC.encode(new class_9129(), new Roster("r".repeat(65_537))));
    }

    @Test void brokenRoleFileKeepsOnlyEntriesReadBeforeTheError() throws Exception {
        // In the first file the x/king pair is passed over and Steve's vip is kept; in the second,
        // y/admin comes before Steve and leaves him at member, so that entry stops the read before
        // Steve.
        reload("{\"x\":\"king\",\"" + STEVE + "\":\"vip\",\"y\":\"admin\"}");
        assertEquals("vip", PresenceClient.role(STEVE));
        reload("{\"y\":\"admin\",\"" + STEVE + "\":\"vip\"}");
        assertEquals("member", PresenceClient.role(STEVE));
    }
}

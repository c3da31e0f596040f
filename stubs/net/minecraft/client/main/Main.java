// Stand-in for Minecraft's launcher with Fabric Loader's part: starts the mod's entrypoints, the integrated server and one client.
package net.minecraft.client.main;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import javax.imageio.ImageIO;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.LivingEntityFeatureRendererRegistrationCallback;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.fabric.impl.networking.LocalConnection;
import net.minecraft.*;
import org.joml.Vector3f;
import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

public final class Main {
    public static class_1132 server;
    public static class_310 client;
    public static class_3222 steve, alex;
    public static final class_1007 PLAYER_RENDERER = new class_1007();
    /** Every vertex the world render events drew in the last frame. */
    public static final List<Vector3f> VERTICES = new ArrayList<>();

    public static void main(String[] args) throws Exception {
        List<String> started = start(960, 540);
        System.out.println("entrypoints started: " + String.join(", ", started));
        System.out.println("integrated server started: level '" + server.method_27728().method_150() + "', players "
            + server.method_3760().method_14571().stream().map(p -> p.method_5477().getString()).toList());
        System.out.println("client joined as " + client.field_1724.method_5477().getString() + "; payloads exchanged: "
            + LocalConnection.DELIVERED.stream().map(p -> p.method_56479().comp_2242() + " " + p).toList());
        tick(40);
        System.out.println("ran 40 client ticks");
        class_332 hud = frame();
        ImageIO.write(hud.image(), "png", new File("hud.png"));
        long painted = java.util.Arrays.stream(hud.image().getRGB(0, 0, 960, 540, null, 0, 960)).filter(argb -> argb != 0).count();
        System.out.println("rendered a frame: HUD elements " + HudElementRegistry.ELEMENTS.keySet() + " painted " + painted + " px, world render events drew "
            + VERTICES.size() + " vertices; saved hud.png");
        press(GLFW.GLFW_KEY_RIGHT_SHIFT);
        class_332 menu = new class_332(960, 540);
        if (client.field_1755 != null) client.field_1755.method_25394(menu, 0, 0, 0);
        ImageIO.write(menu.image(), "png", new File("menu.png"));
        System.out.println("pressed Right Shift: screen opened " + (client.field_1755 == null ? "none" : client.field_1755.getClass().getSimpleName())
            + "; saved menu.png");
    }

    /** Fabric Loader's part, then the integrated server with Steve and Alex, then the client joined as Steve. */
    public static List<String> start(int width, int height) throws Exception {
        List<String> started = new ArrayList<>();
        JsonObject mod = json("fabric.mod.json");
        for (JsonElement name : mod.getAsJsonObject("entrypoints").getAsJsonArray("main")) {
            ((ModInitializer) create(name.getAsString())).onInitialize();
            started.add(name.getAsString());
        }
        client = new class_310(width, height);
        for (JsonElement name : mod.getAsJsonObject("entrypoints").getAsJsonArray("client")) {
            ((ClientModInitializer) create(name.getAsString())).onInitializeClient();
            started.add(name.getAsString());
        }
        LivingEntityFeatureRendererRegistrationCallback.EVENT.invoker().registerRenderers(class_1299.field_6097, PLAYER_RENDERER,
            new LivingEntityFeatureRendererRegistrationCallback.RegistrationHelper() {
                @SuppressWarnings({"unchecked", "rawtypes"})
                public <T extends class_10017> void register(class_3887<T, ? extends class_583<T>> feature) { PLAYER_RENDERER.method_4046((class_3887) feature); }
            }, new class_5617.class_5618());
        server = new class_1132("Demo World");
        steve = new class_3222(server, new GameProfile(UUID.nameUUIDFromBytes("Steve".getBytes()), "Steve"));
        alex = new class_3222(server, new GameProfile(UUID.nameUUIDFromBytes("Alex".getBytes()), "Alex"));
        server.method_3760().method_14571().addAll(List.of(steve, alex));
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(server);
        server.method_3734();
        client.session = new class_320("Steve");
        client.fps = 60;
        client.field_1690.method_31043(class_5498.field_26665);
        client.server = server;
        class_638 world = new class_638();
        class_746 player = new class_746(world, steve.method_7334());
        class_742 other = new class_742(world, alex.method_7334());
        player.method_5814(0, 64, 0);
        player.method_24830(true);
        other.method_5814(4, 64, 3);
        world.addEntity(player);
        world.addEntity(other);
        client.field_1687 = world;
        client.field_1724 = player;
        LocalConnection.connect(server, steve, client);
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(new class_3244(steve), ServerPlayNetworking.getSender(steve), server);
        ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(player.field_3944, ClientPlayNetworking.getSender(), client);
        return started;
    }

    /** Client ticks; the local player walks along +x. */
    public static void tick(int count) {
        for (int i = 0; i < count; i++) {
            class_243 pos = client.field_1724.method_73189();
            client.field_1724.method_5814(pos.field_1352 + .2, pos.field_1351, pos.field_1350);
            ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
        }
    }

    /** One frame: the world render events, the player renderer's features, then the HUD elements. */
    public static class_332 frame() {
        VERTICES.clear();
        class_4597 consumers = layer -> new class_4588() {
            public class_4588 method_22912(float x, float y, float z) { VERTICES.add(new Vector3f(x, y, z)); return this; }
            public class_4588 method_39415(int argb) { return this; }
        };
        class_11659 queue = (matrices, layer, custom) -> custom.render(matrices.method_23760(), consumers.method_73477(layer));
        class_4587 matrices = new class_4587();
        WorldRenderContext context = new WorldRenderContext() {
            public class_11659 commandQueue() { return queue; }
            public class_4587 matrices() { return matrices; }
            public class_4597 consumers() { return consumers; }
        };
        if (WorldRenderEvents.BEFORE_BLOCK_OUTLINE.invoker().beforeBlockOutline(context, new class_11661())) outline(context);
        WorldRenderEvents.AFTER_ENTITIES.invoker().afterEntities(context);
        class_10055 state = PLAYER_RENDERER.method_55269();
        PLAYER_RENDERER.method_62354(client.field_1724, state, 1f);
        PLAYER_RENDERER.render(state, matrices, queue, 15728880);
        class_332 g = new class_332(client.method_22683().method_4486(), client.method_22683().method_4502());
        HudElementRegistry.renderAll(g, client.method_61966());
        return g;
    }

    /** The vanilla block outline, drawn only when no listener cancelled it. */
    public static int outlines;
    private static void outline(WorldRenderContext context) { outlines++; }

    /** Hands a key press on as the game's keyboard does, with the mods' HEAD injections into it run first. */
    public static void press(int key) throws Exception {
        class_11908 input = new class_11908(key, 0, 0);
        for (String config : json("fabric.mod.json").getAsJsonArray("mixins").asList().stream().map(JsonElement::getAsString).toList()) {
            JsonObject mixins = json(config);
            for (String list : new String[] {"mixins", "client"}) if (mixins.has(list)) for (JsonElement name : mixins.getAsJsonArray(list))
                for (Method hook : Class.forName(mixins.get("package").getAsString() + "." + name.getAsString()).getDeclaredMethods()) {
                    Inject inject = hook.getAnnotation(Inject.class);
                    if (inject == null || !List.of(inject.method()).contains("method_1466") || !inject.at()[0].value().equals("HEAD")) continue;
                    hook.setAccessible(true);
                    var constructor = hook.getDeclaringClass().getDeclaredConstructor();
                    constructor.setAccessible(true);
                    hook.invoke(constructor.newInstance(), 0L, GLFW.GLFW_PRESS, input, new CallbackInfo("method_1466", false));
                }
        }
        client.field_1774.method_1466(0L, GLFW.GLFW_PRESS, input);
    }

    private static JsonObject json(String resource) throws Exception {
        try (var reader = new InputStreamReader(Main.class.getResourceAsStream("/" + resource), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    private static Object create(String name) throws Exception { return Class.forName(name).getDeclaredConstructor().newInstance(); }
}

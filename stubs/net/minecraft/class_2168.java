// Stand-in for Minecraft's ServerCommandSource (class_2168): keeps errors/feedback for tests.
package net.minecraft;

import java.util.*;
import java.util.function.Supplier;
import net.minecraft.server.MinecraftServer;

public class class_2168 {
    private final MinecraftServer server;
    private final class_12094 level;
    public final List<class_2561> errors = new ArrayList<>(), feedback = new ArrayList<>();

    public class_2168(MinecraftServer server, class_12094 level) { this.server = server; this.level = level; }
    public MinecraftServer method_9211() { return server; }
    public void method_9213(class_2561 message) { errors.add(message); }
    /**
     * broadcastToOps is ignored in this stub, unlike Minecraft, which can also relay the message
     * to operators.
     */
    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) { this.feedback.add(feedback.get()); }
    public class_12096 method_75037() { return p -> p instanceof class_12087.class_12089 l && level.compareTo(l.comp_4943()) >= 0; }
}

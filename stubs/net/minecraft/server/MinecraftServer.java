// Stand-in for Minecraft's MinecraftServer: players, level name, commands; tasks run at once.
package net.minecraft.server;

import java.util.concurrent.Executor;
import net.minecraft.*;

public class MinecraftServer implements Executor {
    private final class_3324 playerManager = new class_3324();
    private final String levelName;
    private class_2170 commandManager;

    public MinecraftServer(String levelName) { this.levelName = levelName; }
    public class_3324 method_3760() { return playerManager; }
    public class_5219 method_27728() { return () -> levelName; }
    /**
     * Calls from other threads run here on the caller's thread; the real server queues them for
     * its own thread.
     */
    public void execute(Runnable task) { task.run(); }

    // Made on first use, so it fires CommandRegistrationCallback after the mods registered.
    public class_2170 method_3734() {
        if (commandManager == null) commandManager = new class_2170(this instanceof class_1132 ? class_2170.class_5364.field_25421 : class_2170.class_5364.field_25420, null);
        return commandManager;
    }
}

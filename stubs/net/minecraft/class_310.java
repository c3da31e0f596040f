// Stand-in for Minecraft's MinecraftClient (class_310): the client singleton holding player, world, screen and options.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_310 {
    private static class_310 instance;
    public class_746 field_1724;
    public class_638 field_1687;
    public class_437 field_1755;
    public final class_315 field_1690 = new class_315();
    public final class_327 field_1772 = new class_327();
    public final class_757 field_1773 = new class_757();
    public class_239 field_1765;
    public class_1297 field_1692;
    public final class_309 field_1774;
    private final class_1041 window;
    private final class_1144 soundManager = new class_1144();
    // Stand-in state the host and tests set.
    public class_320 session = new class_320("Player");
    public int fps;
    public float tickProgress = 1f;
    public boolean ctrlPressed;
    public class_642 serverEntry;
    public class_1132 server;
    public final List<class_642> savedServers = new ArrayList<>(), savedHiddenServers = new ArrayList<>();
    private final class_9779 tickCounter = ignoreFreeze -> tickProgress;

    public class_310(int width, int height) {
        window = new class_1041(width, height);
        field_1774 = new class_309(this);
        instance = this;
    }

    public static class_310 method_1551() { return instance; }

    public void method_1507(class_437 screen) {
        if (field_1755 != null) field_1755.method_25432();
        field_1755 = screen;
        if (screen != null) screen.method_25423(this, window.method_4486(), window.method_4502());
    }

    public class_1041 method_22683() { return window; }
    public int method_47599() { return fps; }
    public class_9779 method_61966() { return tickCounter; }
    public class_320 method_1548() { return session; }
    public boolean method_74188() { return ctrlPressed; }
    public class_642 method_1558() { return serverEntry; }
    public class_1132 method_1576() { return server; }
    public class_1144 method_1483() { return soundManager; }
    public class_634 method_1562() { return field_1724 == null ? null : field_1724.field_3944; }
    /**
     * Runs the task at once on the calling thread, unlike Minecraft, which queues it when called
     * off the client thread.
     */
    public void execute(Runnable task) { task.run(); }
}

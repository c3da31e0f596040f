/*
 * Test support. The static initializer makes a temp config folder, points fabric.configDir at it
 * and starts the client once per JVM, so all tests share one client. fresh resets the open screen
 * and CONFIG. render, click, key and type drive a screen. inject and call run mixin handlers by
 * reflection, either on a bare mixin instance or, through woven, on the mixin class rebuilt to
 * extend its target.
 */
package dev.teltalio;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import dev.teltalio.config.TeltalioConfig;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import net.minecraft.class_11905;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_11910;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.client.main.Main;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;

/** Starts the mod once per test JVM on the stand-in host, with its config folder in a temp directory. */
public final class Game {
    public static final Path CONFIG;

    static {
        try {
            CONFIG = Files.createTempDirectory("teltalio");
            System.setProperty("fabric.configDir", CONFIG.toString());
            // The size matches the 960x540 surface that render creates.
            Main.start(960, 540);
        } catch (Exception e) {
            // The class then fails to initialize, and later uses throw NoClassDefFoundError.
            throw new ExceptionInInitializerError(e);
        }
    }

    /** The started client, with default settings and no screen open. */
    public static class_310 fresh() {
        class_310 mc = class_310.method_1551();
        mc.field_1755 = null;
        // Fresh defaults, without reading the file, so settings don't carry over between tests.
        TeltalioClient.CONFIG = new TeltalioConfig();
        return mc;
    }

    public static JsonObject saved(String file) throws Exception {
        // Reads a file saved under CONFIG, such as "teltalio.json" after TeltalioConfig.save.
        return JsonParser.parseString(Files.readString(CONFIG.resolve(file))).getAsJsonObject();
    }

    public static class_332 render(class_437 screen) {
        class_332 g = new class_332(960, 540);
        screen.method_25394(g, 0, 0, 0);
        return g;
    }

    public static boolean click(class_437 screen, double x, double y, int button) {
        // Returns whether the screen handled the click.
        return screen.method_25402(new class_11909(x, y, new class_11910(button, 0)), false);
    }

    public static boolean key(class_437 screen, int key) { return screen.method_25404(new class_11908(key, 0, 0)); }

    /**
     * One event per code point, so a character outside the BMP arrives once rather than as two
     * halves.
     */
    public static void type(class_437 screen, String text) { text.codePoints().forEach(cp -> screen.method_25400(new class_11905(cp, 0))); }

    /** Calls a mixin handler the way the woven injection would, on a fresh instance of the mixin class. */
    public static Object inject(Class<?> mixin, String handler, Object... args) throws Exception {
        var constructor = mixin.getDeclaredConstructor();
        // Private constructors are allowed.
        constructor.setAccessible(true);
        return call(constructor.newInstance(), handler, args);
    }

    public static Object call(Object self, String handler, Object... args) throws Exception {
        // Only methods declared on the class itself are searched, and the first one with the name
        // is used, whatever its parameters.
        for (Method m : self.getClass().getDeclaredMethods()) if (m.getName().equals(handler)) {
            m.setAccessible(true);
            return m.invoke(self, args);
        }
        throw new NoSuchMethodException(handler);
    }

    /** The mixin class re-based onto its target, built with the target constructor that takes args, so `this` is a target as after weaving. */
    public static Object woven(Class<?> mixin, Class<?> target, Object... args) throws Exception {
        // The first public target constructor with the same number of parameters is taken; the
        // parameter types are not compared.
        Constructor<?> base = Arrays.stream(target.getConstructors()).filter(c -> c.getParameterCount() == args.length).findFirst().orElseThrow();
        String owner = Type.getInternalName(target), init = Type.getConstructorDescriptor(base);
        ClassWriter out = new ClassWriter(ClassWriter.COMPUTE_MAXS);
        new ClassReader(mixin.getResourceAsStream(mixin.getSimpleName() + ".class")).accept(new ClassVisitor(Opcodes.ASM9, out) {
            @Override public void visit(int v, int access, String name, String sig, String sup, String[] interfaces) {
                // The superclass is replaced by the target.
                super.visit(v, access, name, sig, owner, interfaces);
            }
            @Override public MethodVisitor visitMethod(int access, String name, String desc, String sig, String[] exceptions) {
                // Every mixin constructor is replaced by a public one that only passes the args to
                // the target constructor, so field initializers in the mixin are dropped.
                if (!name.equals("<init>")) return super.visitMethod(access, name, desc, sig, exceptions);
                MethodVisitor m = super.visitMethod(Opcodes.ACC_PUBLIC, name, init, null, null);
                // Slot 0 is this. Using ALOAD for every argument means that all constructor
                // parameters must be reference types.
                for (int i = 0; i <= args.length; i++) m.visitVarInsn(Opcodes.ALOAD, i);
                m.visitMethodInsn(Opcodes.INVOKESPECIAL, owner, name, init, false);
                m.visitInsn(Opcodes.RETURN);
                // COMPUTE_MAXS recomputes the stack and local sizes, so these zeros are
                // placeholders for the writer.
                m.visitMaxs(0, 0);
                // Returning null keeps the old constructor body out of the output.
                return null;
            }
        }, 0);
        byte[] bytes = out.toByteArray();
        // Each call defines the bytes in a new child loader, so repeated calls never clash over
        // the class name.
        Class<?> woven = new ClassLoader(Game.class.getClassLoader()) { Class<?> k = defineClass(null, bytes, 0, bytes.length); }.k;
        return woven.getConstructor(base.getParameterTypes()).newInstance(args);
    }
}

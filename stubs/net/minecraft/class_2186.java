// Stand-in for Minecraft's EntityArgumentType (class_2186): player names, no @-selectors.
package net.minecraft;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class class_2186 implements ArgumentType<String> {
    public static class_2186 method_9305() { return new class_2186(); }

    public static class_3222 method_9315(CommandContext<class_2168> context, String name) throws CommandSyntaxException {
        String wanted = context.getArgument(name, String.class);
        for (class_3222 p : context.getSource().method_9211().method_3760().method_14571())
            if (p.method_7334().name().equalsIgnoreCase(wanted)) return p;
        throw new CommandSyntaxException(class_2561.method_43471("argument.entity.notfound.player"));
    }

    /**
     * The game parses a name, UUID or @-selector and rejects malformed input; this stub accepts
     * any word unchanged.
     */
    public String parse(String word) { return word; }
}

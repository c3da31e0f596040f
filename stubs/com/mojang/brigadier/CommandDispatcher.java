// Stand-in for Brigadier's CommandDispatcher: parses input word by word down the tree and runs it.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.*;
import java.util.*;

public class CommandDispatcher<S> {
    private final CommandNode<S> root = new LiteralCommandNode<>("", null, s -> true);

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    // Literal children match by name, argument children by parsing the word; nodes failing requires are skipped.
    public int execute(String input, S source) throws CommandSyntaxException {
        CommandNode<S> node = root;
        Map<String, Object> args = new HashMap<>();
        CommandSyntaxException unknown = new CommandSyntaxException(() -> "Unknown or incomplete command");
        // Splitting on single spaces allows no quoting, and a doubled space yields an empty word;
        // Brigadier instead reads input through a StringReader.
        for (String word : input.split(" ", -1)) {
            CommandNode<S> next = node.getChild(word);
            CommandSyntaxException failure = unknown;
            if (!(next instanceof LiteralCommandNode) || !next.canUse(source)) next = null;
            for (CommandNode<S> child : node.getChildren()) {
                if (next != null || !(child instanceof ArgumentCommandNode<S, ?> arg) || !child.canUse(source)) continue;
                try {
                    args.put(arg.getName(), arg.getType().parse(word));
                    next = child;
                } catch (CommandSyntaxException e) {
                    failure = e;
                }
            }
            if (next == null) throw failure;
            node = next;
        }
        if (node.getCommand() == null) throw unknown;
        return node.getCommand().run(new CommandContext<>(source, input, args));
    }
}

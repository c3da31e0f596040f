// Stand-in for Brigadier's SuggestionsBuilder (deduplicates and sorts like Brigadier).
package com.mojang.brigadier.suggestion;

import java.util.*;
import java.util.concurrent.CompletableFuture;

public class SuggestionsBuilder {
    private final String remaining;
    private final List<String> result = new ArrayList<>();

    public SuggestionsBuilder(String input, int start) { remaining = input.substring(start); }

    public SuggestionsBuilder suggest(String text) {
        if (!text.equals(remaining) && !result.contains(text)) result.add(text);
        return this;
    }

    /**
     * Brigadier gives each suggestion a text range to replace; this stub keeps only the text.
     */
    public Suggestions build() { return new Suggestions(result.stream().sorted(String.CASE_INSENSITIVE_ORDER).map(Suggestion::new).toList()); }
    public CompletableFuture<Suggestions> buildFuture() { return CompletableFuture.completedFuture(build()); }
}

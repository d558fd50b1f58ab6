// Stand-in for Brigadier's LiteralCommandNode: matches one exact space-delimited word.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.function.Predicate;

public class LiteralCommandNode<S> extends CommandNode<S> {
    private final String literal;

    public LiteralCommandNode(String literal, Command<S> command, Predicate<S> requirement) {
        super(command, requirement);
        this.literal = literal;
    }

    @Override
    public String getName() {
        return literal;
    }

    @Override
    public boolean parse(StringReader reader, Map<String, Object> arguments) {
        String input = reader.getString();
        int start = reader.getCursor();
        int end = input.indexOf(' ', start);
        if (end < 0) {
            end = input.length();
        }
        if (end - start == literal.length() && input.startsWith(literal, start)) {
            // A match only moves the cursor; Brigadier also records this node and its range.
            reader.setCursor(end);
            return true;
        }
        // Brigadier throws a CommandSyntaxException here instead of returning false.
        return false;
    }

    @Override
    public CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) {
        if (literal.toLowerCase(Locale.ROOT).startsWith(builder.getRemaining().toLowerCase(Locale.ROOT))) {
            builder.suggest(literal);
        }
        return builder.buildFuture();
    }

    @Override
    protected CommandNode<S> createEmptyCopy() {
        return new LiteralCommandNode<>(literal, getCommand(), getRequirement());
    }

    @Override
    public LiteralCommandNode<S> copy() {
        return (LiteralCommandNode<S>) super.copy();
    }
}

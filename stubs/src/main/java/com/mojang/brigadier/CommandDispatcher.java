// Stand-in for Brigadier's CommandDispatcher: registers merged command trees, parses typed input with backtracking and runs it,
// and lists what Tab offers for the token being typed.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    public static final char ARGUMENT_SEPARATOR = ' ';

    private static final int PRIORITY_INCORRECT = 0;
    private static final int PRIORITY_INCOMPLETE = 1;
    private static final int PRIORITY_MISMATCH = 2;
    private static final int PRIORITY_PARSE = 3;

    private final RootCommandNode<S> root;

    public CommandDispatcher() {
        this(new RootCommandNode<>());
    }

    public CommandDispatcher(RootCommandNode<S> root) {
        this.root = root;
    }

    public RootCommandNode<S> getRoot() {
        return root;
    }

    /** Adds the tree under the root, merging it into an existing root literal of the same name; returns the node in the tree. */
    @SuppressWarnings("unchecked")
    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> built = command.build();
        root.addChild(built);
        CommandNode<S> inTree = root.getChild(built.getName());
        // Brigadier returns the freshly built node even when it was merged into an existing one;
        // this returns the node in the tree.
        return inTree instanceof LiteralCommandNode ? (LiteralCommandNode<S>) inTree : built;
    }

    /** Parses the input (without a leading slash) and runs the command it ends on, returning its result. */
    public int execute(String input, S source) throws CommandSyntaxException {
        ErrorTracker errors = new ErrorTracker();
        Parsed<S> parsed = parse(input, source, errors);
        if (parsed == null) {
            throw errors.toException(input);
        }
        return parsed.node().getCommand().run(new CommandContext<>(source, parsed.arguments()));
    }

    /**
     * What Tab offers for the last, partly typed token of the input (without a leading slash): for every node
     * the complete tokens before it lead to, the matching literal names of its children and what its argument
     * children's suggestion providers return.
     */
    public CompletableFuture<Suggestions> getCompletionSuggestions(String input, S source) {
        int start = input.lastIndexOf(ARGUMENT_SEPARATOR) + 1;
        SuggestionsBuilder result = new SuggestionsBuilder(input, start);
        suggest(root, new StringReader(input), start, source, new LinkedHashMap<>(), result);
        return result.buildFuture();
    }

    private void suggest(CommandNode<S> node, StringReader reader, int start, S source, Map<String, Object> arguments,
                         SuggestionsBuilder result) {
        int at = reader.getCursor();
        for (CommandNode<S> child : node.getOrderedChildren()) {
            if (!child.canUse(source)) {
                continue;
            }
            try {
                if (at == start) {
                    SuggestionsBuilder builder = new SuggestionsBuilder(reader.getString(), start);
                    child.listSuggestions(new CommandContext<>(source, arguments), builder).join().getList().forEach(result::suggest);
                    continue;
                }
                reader.setCursor(at);
                Map<String, Object> childArguments = new LinkedHashMap<>(arguments);
                if (child.parse(reader, childArguments) && reader.getCursor() < start && reader.peek() == ARGUMENT_SEPARATOR) {
                    reader.skip();
                    suggest(child, reader, start, source, childArguments, result);
                }
            } catch (CommandSyntaxException | RuntimeException e) {
                // A token this child can't read leads nowhere; a provider that fails offers nothing.
            }
        }
    }

    // ---------------------------------------------------------------- parsing

    private record Parsed<S>(CommandNode<S> node, Map<String, Object> arguments) {
    }

    /** Keeps the most useful failure: the one furthest into the input, then the most specific kind. */
    private static final class ErrorTracker {
        private CommandSyntaxException error;
        private int position = -1;
        private int priority = -1;

        void offer(CommandSyntaxException candidate, int at, int kind) {
            // Brigadier itself throws a child's error only when it is the only one, else Unknown
            // command or Incorrect argument.
            if (at > position || (at == position && kind > priority)) {
                error = candidate;
                position = at;
                priority = kind;
            }
        }

        CommandSyntaxException toException(String input) {
            if (error == null) {
                return new CommandSyntaxException("Unknown command", input, 0);
            }
            if (error.getInput() == null || error.getCursor() < 0) {
                return new CommandSyntaxException(error.getRawMessage(), input, position);
            }
            return error;
        }
    }

    private Parsed<S> parse(String input, S source, ErrorTracker errors) {
        StringReader reader = new StringReader(input);
        if (!reader.canRead()) {
            errors.offer(new CommandSyntaxException("Unknown or incomplete command", input, 0), 0, PRIORITY_INCOMPLETE);
            return null;
        }
        return descend(root, reader, source, new LinkedHashMap<>(), errors);
    }

    /** Tries every usable child at the cursor (which has input left), backtracking on failure. */
    private Parsed<S> descend(CommandNode<S> node, StringReader reader, S source, Map<String, Object> arguments,
                              ErrorTracker errors) {
        String input = reader.getString();
        int start = reader.getCursor();
        for (CommandNode<S> child : node.getOrderedChildren()) {
            if (!child.canUse(source)) {
                continue;
            }
            reader.setCursor(start);
            Map<String, Object> childArguments = new LinkedHashMap<>(arguments);
            boolean matched;
            try {
                matched = child.parse(reader, childArguments);
            } catch (CommandSyntaxException e) {
                // A value of the right kind but out of range says more than a value of the wrong kind.
                String raw = e.getRawMessage() == null ? "" : e.getRawMessage();
                int kind = raw.startsWith("Expected ") || raw.startsWith("Invalid ") ? PRIORITY_MISMATCH : PRIORITY_PARSE;
                errors.offer(e, e.getCursor() >= 0 ? e.getCursor() : start, kind);
                continue;
            } catch (RuntimeException e) {
                String message = e.getMessage() != null ? e.getMessage() : e.toString();
                errors.offer(new CommandSyntaxException(message, input, start), start, PRIORITY_MISMATCH);
                continue;
            }
            if (!matched) {
                continue;
            }
            int end = reader.getCursor();
            // End of input; one trailing space is tolerated.
            if (!reader.canRead() || (reader.peek() == ARGUMENT_SEPARATOR && !reader.canRead(2))) {
                if (child.getCommand() != null) {
                    return new Parsed<>(child, childArguments);
                }
                errors.offer(new CommandSyntaxException("Unknown or incomplete command", input, input.length()),
                        input.length(), PRIORITY_INCOMPLETE);
                continue;
            }
            if (reader.peek() != ARGUMENT_SEPARATOR) {
                errors.offer(new CommandSyntaxException("Expected whitespace to end one argument, but found trailing data",
                        input, end), end, PRIORITY_PARSE);
                continue;
            }
            reader.skip();
            Parsed<S> result = descend(child, reader, source, childArguments, errors);
            if (result != null) {
                return result;
            }
        }
        reader.setCursor(start);
        String message = node == root ? "Unknown command" : "Incorrect argument for command";
        errors.offer(new CommandSyntaxException(message, input, start), start, PRIORITY_INCORRECT);
        return null;
    }
}

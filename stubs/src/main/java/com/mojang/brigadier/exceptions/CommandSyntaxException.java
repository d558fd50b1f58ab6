// Stand-in for Brigadier's CommandSyntaxException: a checked parse/dispatch error with an optional input position.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    private static final long serialVersionUID = 1L;
    private static final int CONTEXT_AMOUNT = 10;

    private final String rawMessage;
    private final String input;
    private final int cursor;

    public CommandSyntaxException(String message) {
        this(message, null, -1);
    }

    public CommandSyntaxException(String message, String input, int cursor) {
        super(message);
        this.rawMessage = message;
        this.input = input;
        this.cursor = cursor;
    }

    /** The message followed, when the position is known, by " at position N: ...<input><--[HERE]". */
    @Override
    public String getMessage() {
        String context = getContext();
        return context == null ? rawMessage : rawMessage + " at position " + cursor + ": " + context;
    }

    /**
     * A String here; Brigadier's getRawMessage returns a Message.
     */
    public String getRawMessage() {
        return rawMessage;
    }

    /** The input text up to the error position, at most ten characters, or null without a position. */
    public String getContext() {
        if (input == null || cursor < 0) {
            return null;
        }
        int end = Math.min(input.length(), cursor);
        StringBuilder builder = new StringBuilder();
        if (end > CONTEXT_AMOUNT) {
            builder.append("...");
        }
        builder.append(input, Math.max(0, end - CONTEXT_AMOUNT), end).append("<--[HERE]");
        return builder.toString();
    }

    public String getInput() {
        return input;
    }

    /** The position in the input, or -1 when unknown. */
    public int getCursor() {
        return cursor;
    }
}

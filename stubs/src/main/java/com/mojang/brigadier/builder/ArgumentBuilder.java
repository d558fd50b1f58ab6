// Stand-in for Brigadier's ArgumentBuilder: fluent builder for a node, its children, command and requirement.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

import java.util.function.Predicate;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    private final RootCommandNode<S> arguments = new RootCommandNode<>();
    private Command<S> command;
    private Predicate<S> requirement = s -> true;

    protected abstract T getThis();

    /** Builds the child now and adds it; children with the same name merge. */
    public T then(ArgumentBuilder<S, ?> argument) {
        arguments.addChild(argument.build());
        return getThis();
    }

    public T executes(Command<S> command) {
        this.command = command;
        return getThis();
    }

    public Command<S> getCommand() {
        return command;
    }

    public T requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return getThis();
    }

    public Predicate<S> getRequirement() {
        return requirement;
    }

    /** Adds deep copies of the collected children to a freshly created node. */
    protected <N extends CommandNode<S>> N withChildren(N node) {
        // Copies each child; Brigadier adds the very same nodes to every build.
        for (CommandNode<S> child : arguments.getChildren()) {
            node.addChild(child.copy());
        }
        return node;
    }

    public abstract CommandNode<S> build();
}

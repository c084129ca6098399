// Stand-in for Mojang Brigadier: what CommandDispatcher.parse found.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.tree.CommandNode;

public class ParseResults<S> {
    private final CommandContext<S> context;
    private final CommandNode<S> node;
    private final int start;         // start of the unfinished part of the input
    final boolean complete;          // the node's text ends exactly at the end of the input
    final ParseResults<S> previous;  // the state before the node matched (null at the root)

    ParseResults(CommandContext<S> context, CommandNode<S> node, int start, boolean complete, ParseResults<S> previous) {
        this.context = context;
        this.node = node;
        this.start = start;
        this.complete = complete;
        this.previous = previous;
    }

    public CommandContext<S> getContext() { return context; }
    public CommandNode<S> getNode() { return node; }
    public int getStart() { return start; }
}

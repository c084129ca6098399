// Stand-in for Mojang Brigadier: holds the command tree, parses, executes and suggests.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import java.util.*;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    /**
     * The root is a literal node whose name is the empty string, where Brigadier uses its own root
     * node type.
     */
    private final LiteralCommandNode<S> root = new LiteralCommandNode<>("", null, s -> true);

    public CommandNode<S> getRoot() { return root; }

    /** A root literal with the same name as an existing one is merged into it. */
    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        return (LiteralCommandNode<S>) root.addChild(command.build());
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        ParseResults<S> parse = parse(input, source);
        if (!parse.complete) throw new CommandSyntaxException("Unknown command: " + input);
        Command<S> command = parse.getNode().getCommand();
        if (command == null) throw new CommandSyntaxException("Incomplete command: " + input);
        return command.run(parse.getContext());
    }

    public ParseResults<S> parse(String input, S source) {
        Map<String, Object> args = new HashMap<>();
        ParseResults<S> results = new ParseResults<>(new CommandContext<>(source, input, args), root, 0, false, null);
        for (int cursor = 0; cursor < input.length(); ) {
            CommandNode<S> next = null;
            Map<String, Object> nextArgs = null;
            int end = -1;
            for (CommandNode<S> child : visibleChildren(results.getNode(), source)) {
                nextArgs = new HashMap<>(args);
                try {
                    end = match(child, input, cursor, nextArgs);
                } catch (CommandSyntaxException e) {
                    continue;
                }
                // Takes the first child that matches and never backtracks, where Brigadier parses
                // each candidate child further and keeps the best result.
                if (end >= 0) { next = child; break; }
            }
            if (next == null) return results;
            args = nextArgs;
            boolean atEnd = end == input.length();
            results = new ParseResults<>(new CommandContext<>(source, input, args), next, atEnd ? end : end + 1, atEnd, results);
            cursor = end + 1;
        }
        return results;
    }

    /** Matches node at cursor, putting any value into args; returns the end of its text, or -1. */
    private int match(CommandNode<S> node, String input, int cursor, Map<String, Object> args)
            throws CommandSyntaxException {
        int end;
        if (node instanceof ArgumentCommandNode<S, ?> argument) {
            StringReader reader = new StringReader(input);
            reader.setCursor(cursor);
            args.put(node.getName(), argument.getType().parse(reader));
            end = reader.getCursor();
        } else {
            end = input.indexOf(' ', cursor);
            if (end < 0) end = input.length();
            if (!input.substring(cursor, end).equals(node.getName())) return -1;
        }
        return end > cursor && (end == input.length() || input.charAt(end) == ' ') ? end : -1;
    }

    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse) {
        // Input ending right at a node's text: that text is the unfinished part, suggested from the level above.
        ParseResults<S> at = parse.complete ? parse.previous : parse;
        CommandContext<S> context = at.getContext();
        List<CompletableFuture<Suggestions>> futures = new ArrayList<>();
        for (CommandNode<S> child : visibleChildren(at.getNode(), context.getSource())) {
            SuggestionsBuilder builder = new SuggestionsBuilder(context.getInput(), at.getStart());
            try {
                if (child instanceof ArgumentCommandNode<S, ?> argument) {
                    futures.add(argument.getCustomSuggestions() != null
                            ? argument.getCustomSuggestions().getSuggestions(context, builder)
                            : argument.getType().listSuggestions(context, builder));
                } else if (child.getName().toLowerCase(Locale.ROOT).startsWith(builder.getRemainingLowerCase())) {
                    futures.add(builder.suggest(child.getName()).buildFuture());
                }
            } catch (CommandSyntaxException ignored) {
                // a failing provider just adds nothing
            }
        }
        return CompletableFuture.allOf(futures.toArray(CompletableFuture<?>[]::new)).thenApply(v ->
                Suggestions.merge(context.getInput(), futures.stream().map(CompletableFuture::join).toList()));
    }

    /** Children the source may use, literals first. */
    private List<CommandNode<S>> visibleChildren(CommandNode<S> node, S source) {
        List<CommandNode<S>> result = new ArrayList<>();
        for (CommandNode<S> child : node.getChildren()) if (child.canUse(source)) result.add(child);
        result.sort(Comparator.comparing(child -> !(child instanceof LiteralCommandNode)));
        return result;
    }
}

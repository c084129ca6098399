// Stand-in for Mojang Brigadier: string arguments (one word, or the rest of the input).
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public final class StringArgumentType implements ArgumentType<String> {
    private final boolean greedy;

    private StringArgumentType(boolean greedy) { this.greedy = greedy; }

    public static StringArgumentType word() { return new StringArgumentType(false); }
    public static StringArgumentType greedyString() { return new StringArgumentType(true); }

    public static String getString(CommandContext<?> context, String name) {
        return context.getArgument(name, String.class);
    }

    @Override
    public String parse(StringReader reader) throws CommandSyntaxException {
        // Empty text throws here, where Brigadier returns it; a word runs up to a space, not to
        // Brigadier's narrower set of allowed characters.
        String text = greedy ? reader.getRemaining() : reader.readUnquotedString();
        if (text.isEmpty()) throw new CommandSyntaxException("Expected a string");
        reader.setCursor(reader.getCursor() + (greedy ? text.length() : 0));
        return text;
    }
}

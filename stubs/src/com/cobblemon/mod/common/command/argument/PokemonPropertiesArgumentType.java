// Stand-in for Cobblemon: the command argument holding Pokémon properties text, with suggestions for it.
package com.cobblemon.mod.common.command.argument;

import com.cobblemon.mod.common.api.pokemon.PokemonProperties;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.pokemon.Species;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import java.util.*;
import java.util.concurrent.CompletableFuture;

public class PokemonPropertiesArgumentType implements ArgumentType<PokemonProperties> {
    @Override
    public PokemonProperties parse(StringReader reader) throws CommandSyntaxException {
        String text = reader.getRemaining();
        reader.setCursor(reader.getString().length());
        try {
            return PokemonProperties.Companion.parse(text);
        } catch (IllegalArgumentException e) {
            throw new CommandSyntaxException(e.getMessage());
        }
    }

    /** Keys (as "key="), species names and "shiny" for the last word; the values of its key once it has "=". */
    @Override
    public <S> CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) {
        String remaining = builder.getRemaining();
        int start = remaining.lastIndexOf(' ') + 1;
        String word = remaining.substring(start).toLowerCase(Locale.ROOT);
        List<String> names = new ArrayList<>();
        for (Species s : PokemonSpecies.getSpecies()) names.add(s.getName().toLowerCase(Locale.ROOT));
        List<String> options = new ArrayList<>();
        int eq = word.indexOf('=');
        if (eq >= 0) {
            String key = word.substring(0, eq);
            List<String> values = switch (key) {
                case "shiny", "gmax_factor" -> List.of("true", "false");
                case "gender" -> PokemonProperties.GENDERS;
                case "species" -> names;
                default -> List.of();
            };
            for (String v : values) options.add(key + "=" + v);
        } else {
            for (String key : PokemonProperties.KEYS) options.add(key + "=");
            for (String stat : PokemonProperties.STATS) { options.add(stat + "_iv="); options.add(stat + "_ev="); }
            options.addAll(names);
            options.add("shiny");
        }
        SuggestionsBuilder offset = builder.createOffset(builder.getStart() + start);
        for (String option : options) if (option.startsWith(word)) offset.suggest(option);
        return offset.buildFuture();
    }
}

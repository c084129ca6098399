// Stand-in for Cobblemon: the entity of a Pokémon in the world (type cobblemon:pokemon).
package com.cobblemon.mod.common.entity.pokemon;

import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.pokemon.Pokemon;
import net.minecraft.*;

public class PokemonEntity extends class_1297 {
    private static class_1299<PokemonEntity> type;
    private final Pokemon pokemon;

    public PokemonEntity(class_1937 level, Pokemon pokemon) {
        super(type(), level);
        this.pokemon = pokemon;
    }

    /** The entity type, registered on first use. */
    public static class_1299<PokemonEntity> type() {
        if (type == null) type = class_2378.method_10230(class_7923.field_41177, class_2960.method_60655("cobblemon", "pokemon"),
                class_1299.class_1300.<PokemonEntity>method_5903((t, level) -> new PokemonEntity(level, new Pokemon()), class_1311.field_17715)
                        .method_17687(1f, 1f).method_5905("pokemon"));
        return type;
    }

    public Pokemon getPokemon() { return pokemon; }

    @Override
    public class_2561 method_5476() {
        return pokemon.getNickname() != null ? pokemon.getNickname() : class_2561.method_43470(pokemon.getSpecies() == null ? "Pokémon" : pokemon.getSpecies().getName());
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) { }

    /**
     * Writes only species, level and shiny, and reading restores just those, so nickname, stats,
     * moves and the other values are lost; Cobblemon's entity saves the whole Pokémon.
     */
    @Override
    protected void method_5652(class_2487 tag) {
        if (pokemon.getSpecies() != null) tag.method_10582("species", pokemon.getSpecies().getName());
        tag.method_10569("level", pokemon.getLevel());
        tag.method_10556("shiny", pokemon.getShiny());
    }

    @Override
    protected void method_5749(class_2487 tag) {
        pokemon.setSpecies(PokemonSpecies.getByName(tag.method_10558("species")));
        pokemon.setLevel(tag.method_10550("level"));
        pokemon.setShiny(tag.method_10577("shiny"));
    }

    @Override
    public String toString() { return super.toString() + " (" + pokemon + ")"; }
}

// Stand-in for Cobblemon: the species registry, read from <world>/species.json.
package com.cobblemon.mod.common.api.pokemon;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Species;
import com.google.gson.Gson;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import org.jetbrains.annotations.Nullable;

public class PokemonSpecies {
    private static final Map<String, Species> BY_NAME = new LinkedHashMap<>();

    /**
     * Clears the registry and fills it from one species.json array in the world folder, where
     * Cobblemon loads its species from data pack files on resource reload.
     */
    public static void load(Path world) {
        BY_NAME.clear();
        Path file = world.resolve("species.json");
        if (Files.exists(file)) try {
            for (Species s : new Gson().fromJson(Files.readString(file), Species[].class))
                BY_NAME.put(s.getName().toLowerCase(Locale.ROOT), s);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        PokemonEntity.type();
    }

    public static Collection<Species> getSpecies() { return BY_NAME.values(); }

    public static @Nullable Species getByName(String name) { return BY_NAME.get(name.toLowerCase(Locale.ROOT)); }
}

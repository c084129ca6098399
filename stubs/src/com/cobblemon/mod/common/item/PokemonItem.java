// Stand-in for Cobblemon: the item that shows a Pokémon (as an icon), named after its species and aspects.
package com.cobblemon.mod.common.item;

import com.cobblemon.mod.common.pokemon.Species;
import java.util.Set;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2960;

public class PokemonItem extends class_1792 {
    private final String shown;

    private PokemonItem(String shown) {
        super(class_2960.method_60655("cobblemon", "pokemon_item"));
        this.shown = shown;
    }

    public static class_1799 from(Species species, Set<String> aspects, int count, Object tint) {
        return new class_1799(new PokemonItem(species.getName() + (aspects.isEmpty() ? "" : " " + String.join(",", aspects))), count);
    }

    @Override
    public String toString() { return super.toString() + "[" + shown + "]"; }
}

// Stand-in for Cobblemon: a plain Pokémon (species, level, shiny, stats and the rest), no battle logic.
package com.cobblemon.mod.common.pokemon;

import java.util.*;
import java.util.stream.Collectors;
import net.minecraft.class_2561;

public class Pokemon {
    private Species species;
    private int level = 1;
    private boolean shiny;
    private class_2561 nickname;
    private final Map<String, Integer> ivs = new LinkedHashMap<>(), evs = new LinkedHashMap<>();
    private final List<String> moves = new ArrayList<>();
    private final Set<String> aspects = new LinkedHashSet<>();
    /** form, ability, nature, gender, friendship, pokeball, held_item, tera_type, dmax_level, gmax_factor when set. */
    private final Map<String, Object> other = new LinkedHashMap<>();

    public Species getSpecies() { return species; }
    public void setSpecies(Species v) { species = v; }
    public int getLevel() { return level; }
    /**
     * Stores any value, 0 or negative included, where Cobblemon's setLevel keeps the level between
     * 1 and the configured maximum.
     */
    public void setLevel(int v) { level = v; }
    public boolean getShiny() { return shiny; }
    public void setShiny(boolean v) { shiny = v; }
    public class_2561 getNickname() { return nickname; }
    public void setNickname(class_2561 v) { nickname = v; }
    public Map<String, Integer> getIvs() { return ivs; }
    public Map<String, Integer> getEvs() { return evs; }
    public List<String> getMoves() { return moves; }
    public Set<String> getAspects() { return aspects; }
    public Map<String, Object> getOther() { return other; }

    /** For example "Pikachu lv 70 shiny ivs hp=31": only what is set. */
    @Override
    public String toString() {
        StringJoiner out = new StringJoiner(" ").add(species == null ? "?" : species.getName()).add("lv " + level);
        if (shiny) out.add("shiny");
        if (nickname != null) out.add("\"" + nickname.getString() + "\"");
        other.forEach((key, value) -> out.add(key + "=" + value));
        if (!ivs.isEmpty()) out.add("ivs " + join(ivs.entrySet(), " "));
        if (!evs.isEmpty()) out.add("evs " + join(evs.entrySet(), " "));
        if (!moves.isEmpty()) out.add("moves=" + join(moves, ","));
        if (!aspects.isEmpty()) out.add("aspects=" + join(aspects, ","));
        return out.toString();
    }

    private static String join(Collection<?> parts, String sep) {
        return parts.stream().map(String::valueOf).collect(Collectors.joining(sep));
    }
}

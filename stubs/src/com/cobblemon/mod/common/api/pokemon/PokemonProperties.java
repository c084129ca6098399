// Stand-in for Cobblemon: Pokémon properties parsed from "species key=value …" text and applied to a Pokémon.
package com.cobblemon.mod.common.api.pokemon;

import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.Species;
import java.util.*;
import net.minecraft.class_2561;

public class PokemonProperties implements Cloneable {
    public static final Companion Companion = new Companion();
    public static final List<String> STATS = List.of("hp", "attack", "defence", "special_attack", "special_defence", "speed");
    /** The keys parse reads, besides <stat>_iv and <stat>_ev. */
    public static final List<String> KEYS = List.of("species", "form", "shiny", "level", "lvl", "nickname", "ability", "nature",
            "gender", "friendship", "pokeball", "held_item", "tera_type", "dmax_level", "gmax_factor", "moves", "aspect");
    public static final List<String> GENDERS = List.of("male", "female", "genderless");

    private String species, form, ability, nature, gender, pokeball, heldItem, teraType;
    private Boolean shiny, gmaxFactor;
    private class_2561 nickname;
    private Integer level, friendship, dmaxLevel;
    private Map<String, Integer> ivs, evs;
    private List<String> moves;
    private Set<String> aspects = new HashSet<>();
    private List<Object> customProperties = new ArrayList<>();

    public static final class Companion {
        public PokemonProperties parse(String text) {
            PokemonProperties p = new PokemonProperties();
            for (String token : text.trim().split(" +")) {
                int eq = token.indexOf('=');
                if (token.isEmpty()) continue;
                if (eq < 0) {
                    if (token.equalsIgnoreCase("shiny")) p.shiny = true;
                    else if (PokemonSpecies.getByName(token) != null) p.species = token;
                    else throw new IllegalArgumentException("Unknown species or property '" + token + "'");
                    continue;
                }
                String key = token.substring(0, eq).toLowerCase(Locale.ROOT), v = token.substring(eq + 1);
                if (v.isEmpty()) throw new IllegalArgumentException("No value for '" + key + "'");
                switch (key) {
                    case "species" -> p.species = v;
                    case "form" -> p.form = v;
                    case "shiny" -> p.shiny = bool(key, v);
                    case "level", "lvl" -> p.level = number(key, v);
                    case "nickname" -> p.nickname = class_2561.method_43470(v);
                    case "ability" -> p.ability = v;
                    case "nature" -> p.nature = v;
                    case "gender" -> p.gender = v.toLowerCase(Locale.ROOT);
                    case "friendship" -> p.friendship = number(key, v);
                    case "pokeball" -> p.pokeball = v;
                    case "held_item" -> p.heldItem = v;
                    case "tera_type" -> p.teraType = v;
                    case "dmax_level" -> p.dmaxLevel = number(key, v);
                    case "gmax_factor" -> p.gmaxFactor = bool(key, v);
                    case "moves" -> p.moves = new ArrayList<>(List.of(v.split(",")));
                    case "aspect" -> p.aspects.add(v);
                    default -> {
                        String stat = key.replaceFirst("_[ie]v$", "");
                        if (stat.equals(key) || !STATS.contains(stat)) throw new IllegalArgumentException("Unknown property '" + key + "'");
                        boolean iv = key.endsWith("_iv");
                        if (iv) (p.ivs = p.ivs == null ? new LinkedHashMap<>() : p.ivs).put(stat, number(key, v));
                        else (p.evs = p.evs == null ? new LinkedHashMap<>() : p.evs).put(stat, number(key, v));
                    }
                }
            }
            return p;
        }

        private static boolean bool(String key, String v) {
            return switch (v.toLowerCase(Locale.ROOT)) {
                case "true", "yes" -> true;
                case "false", "no" -> false;
                default -> throw new IllegalArgumentException("'" + key + "' must be true or false, not '" + v + "'");
            };
        }

        private static int number(String key, String v) {
            try {
                return Integer.parseInt(v);
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException("'" + key + "' must be a number, not '" + v + "'");
            }
        }
    }

    public PokemonProperties copy() {
        try {
            PokemonProperties c = (PokemonProperties) clone();
            c.ivs = ivs == null ? null : new LinkedHashMap<>(ivs);
            c.evs = evs == null ? null : new LinkedHashMap<>(evs);
            c.moves = moves == null ? null : new ArrayList<>(moves);
            c.aspects = new HashSet<>(aspects);
            c.customProperties = new ArrayList<>(customProperties);
            return c;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Never applies customProperties, unlike Cobblemon, whose apply runs each custom property on
     * the Pokémon as well.
     */
    public void apply(Pokemon p) {
        if (species != null) {
            Species s = PokemonSpecies.getByName(species.substring(species.indexOf(':') + 1));
            if (s == null) throw new IllegalArgumentException("Unknown species '" + species + "'");
            p.setSpecies(s);
        }
        if (shiny != null) p.setShiny(shiny);
        if (nickname != null) p.setNickname(nickname);
        if (level != null) p.setLevel(level);
        if (ivs != null) p.getIvs().putAll(ivs);
        if (evs != null) p.getEvs().putAll(evs);
        if (moves != null) { p.getMoves().clear(); p.getMoves().addAll(moves); }
        p.getAspects().addAll(aspects);
        // Form through gmax_factor go unchecked as raw values into the Pokémon's other map, where
        // Cobblemon's apply sets the Pokémon's real form, ability, nature, gender and the rest.
        Object[] other = {"form", form, "ability", ability, "nature", nature, "gender", gender, "friendship", friendship,
                "pokeball", pokeball, "held_item", heldItem, "tera_type", teraType, "dmax_level", dmaxLevel, "gmax_factor", gmaxFactor};
        for (int i = 0; i < other.length; i += 2) if (other[i + 1] != null) p.getOther().put((String) other[i], other[i + 1]);
    }

    public Pokemon create() {
        if (species == null) throw new IllegalStateException("No species set");
        Pokemon p = new Pokemon();
        apply(p);
        return p;
    }

    public String getSpecies() { return species; }
    public void setSpecies(String v) { species = v; }
    public String getForm() { return form; }
    public void setForm(String v) { form = v; }
    public Boolean getShiny() { return shiny; }
    public void setShiny(Boolean v) { shiny = v; }
    public class_2561 getNickname() { return nickname; }
    public void setNickname(class_2561 v) { nickname = v; }
    public Integer getLevel() { return level; }
    public void setLevel(Integer v) { level = v; }
    public String getAbility() { return ability; }
    public void setAbility(String v) { ability = v; }
    public String getNature() { return nature; }
    public void setNature(String v) { nature = v; }
    public String getGender() { return gender; }
    public void setGender(String v) { gender = v; }
    public Integer getFriendship() { return friendship; }
    public void setFriendship(Integer v) { friendship = v; }
    public String getPokeball() { return pokeball; }
    public void setPokeball(String v) { pokeball = v; }
    public String getHeldItem() { return heldItem; }
    public void setHeldItem(String v) { heldItem = v; }
    public Map<String, Integer> getIvs() { return ivs; }
    public void setIvs(Map<String, Integer> v) { ivs = v; }
    public Map<String, Integer> getEvs() { return evs; }
    public void setEvs(Map<String, Integer> v) { evs = v; }
    public List<String> getMoves() { return moves; }
    public void setMoves(List<String> v) { moves = v; }
    public String getTeraType() { return teraType; }
    public void setTeraType(String v) { teraType = v; }
    public Integer getDmaxLevel() { return dmaxLevel; }
    public void setDmaxLevel(Integer v) { dmaxLevel = v; }
    public Boolean getGmaxFactor() { return gmaxFactor; }
    public void setGmaxFactor(Boolean v) { gmaxFactor = v; }
    public Set<String> getAspects() { return aspects; }
    public void setAspects(Set<String> v) { aspects = v; }
    public List<Object> getCustomProperties() { return customProperties; }
}

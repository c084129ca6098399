// Stand-in for Cobblemon Raid Dens: a raid boss as read with Gson from its JSON (pokemon properties, tier,
// type, weight, dens, key, feature, catch values).
package com.necro.raid.dens.common.data.raid;

import com.cobblemon.mod.common.api.pokemon.PokemonProperties;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.pokemon.Species;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringJoiner;
import net.minecraft.class_2960;
import net.minecraft.class_5819;

public class RaidBoss {
    public static final Gson GSON = new Gson();

    private JsonObject pokemon;
    @SerializedName("raid_tier")
    private RaidTier tier;
    @SerializedName("raid_type")
    private RaidType type;
    private Double weight;
    private List<String> den;
    private String key;
    private RaidFeature feature;
    @SerializedName("max_catches")
    private Integer maxCatches;
    @SerializedName("catch_rate")
    private Float catchRate;

    private transient class_2960 id;
    private transient PokemonProperties cachedBossProperties;
    private transient Species displaySpecies;
    private transient Set<String> displayAspects = Set.of();

    public void setId(class_2960 id) {
        this.id = id;
    }

    public class_2960 getId() {
        return id;
    }

    public void applyDefaults() {
        if (tier == null) tier = RaidTier.TIER_ONE;
        if (type == null) type = RaidType.NORMAL;
        if (weight == null) weight = 1.0;
        if (den == null) den = List.of();
        if (key == null) key = "";
        else if (!key.isEmpty() && !key.contains(":")) key = "minecraft:" + key;
        if (feature == null) feature = RaidFeature.DEFAULT;
        if (maxCatches == null) maxCatches = 1;
        if (catchRate == null) catchRate = 1f;
    }

    public RaidTier getTier() { return tier; }
    public RaidType getType() { return type; }
    public double getWeight() { return weight == null ? 1.0 : weight; }
    public UniqueKey getKey() { return key == null ? UniqueKey.EMPTY : new UniqueKey(key); }
    public RaidFeature getFeature() { return feature == null ? RaidFeature.DEFAULT : feature; }
    public int getMaxCatches() { return maxCatches == null ? 1 : maxCatches; }
    public float getCatchRate() { return catchRate == null ? 1f : catchRate; }

    /** One of the boss's dens, or the arena of its type. */
    public class_2960 getRandomDen(class_5819 random) {
        if (den != null && !den.isEmpty()) return class_2960.method_60654(den.get(random.method_43048(den.size())));
        RaidType arena = type == null || type == RaidType.NONE ? RaidType.NORMAL : type;
        return class_2960.method_60655("cobblemonraiddens", "raid_den/" + arena.method_15434() + "arena");
    }

    public List<String> getDens() {
        return den == null ? List.of() : den;
    }

    /** The boss's Pokémon properties, parsed once from the "pokemon" object as "key=value" text. */
    public PokemonProperties getBossProperties() {
        if (cachedBossProperties == null) {
            StringJoiner text = new StringJoiner(" ");
            if (pokemon != null) {
                for (Map.Entry<String, JsonElement> e : pokemon.entrySet()) {
                    JsonElement v = e.getValue();
                    text.add(e.getKey() + "=" + (v.isJsonPrimitive() ? v.getAsString() : v.toString()));
                }
            }
            cachedBossProperties = PokemonProperties.Companion.parse(text.toString());
        }
        return cachedBossProperties;
    }

    /** What a catch of this boss gives: its properties (null without a "pokemon" object). */
    public PokemonProperties getReward() {
        return pokemon == null ? null : getBossProperties();
    }

    public void createDisplayAspects() {
        PokemonProperties props = getBossProperties();
        String species = props.getSpecies();
        displaySpecies = species == null ? null : PokemonSpecies.getByName(species.substring(species.indexOf(':') + 1));
        Set<String> aspects = new HashSet<>(props.getAspects());
        if (Boolean.TRUE.equals(props.getShiny())) aspects.add("shiny");
        displayAspects = aspects;
    }

    public Species getDisplaySpecies() { return displaySpecies; }
    public Set<String> getDisplayAspects() { return displayAspects; }

    @Override
    public String toString() {
        return String.valueOf(id);
    }
}

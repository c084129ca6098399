/*
 * Creates raid bosses on demand for any Cobblemon species under the "raidportals" namespace. Both
 * public entry points resolve a species through species(), then call the private ensure(), which
 * reuses an id already in RaidRegistry or builds a boss from JSON and registers it. Failures are
 * logged, and null is returned rather than thrown.
 */
package io.github.callenor.raidportals;

import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.pokemon.Species;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mojang.logging.LogUtils;
import com.necro.raid.dens.common.data.raid.RaidBoss;
import com.necro.raid.dens.common.data.raid.RaidTier;
import com.necro.raid.dens.common.data.raid.RaidType;
import com.necro.raid.dens.common.registry.RaidDenRegistry;
import com.necro.raid.dens.common.registry.RaidRegistry;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.class_2960;

import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;

public final class GeneratedBosses {
    private static final Logger LOGGER = LogUtils.getLogger();
    /**
     * Splits an id path into species and tier; the greedy first group keeps underscores, so
     * "mr_mime_tier_three" gives "mr_mime" and "tier_three".
     */
    private static final Pattern ID = Pattern.compile("(.+)_(tier_[a-z]+)");

    private GeneratedBosses() {
    }

    public static boolean isGenerated(class_2960 id) {
        return id.method_12836().equals("raidportals");
    }

    @Nullable
    public static Species species(String name) {
        // Drops any namespace prefix, so "cobblemon:pikachu" is looked up as "pikachu".
        String clean = name.contains(":") ? name.substring(name.indexOf(':') + 1) : name;
        try {
            return PokemonSpecies.getByName(clean.toLowerCase(Locale.ROOT));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Any one of the four labels makes a species tier five; every other species is tier three.
     */
    public static String defaultTier(Species species) {
        for (String label : species.getLabels()) {
            if (label.equals("legendary") || label.equals("mythical") || label.equals("ultra_beast") || label.equals("paradox")) {
                return "tier_five";
            }
        }
        return "tier_three";
    }

    @Nullable
    public static class_2960 ensure(String pokemon, @Nullable String tierName) {
        Species species = species(pokemon);
        if (species == null) {
            return null;
        }
        // Passes the species' own lowercased name on, so differently written inputs end up at the
        // same id.
        String tier = tierName != null ? tierName : defaultTier(species);
        return ensure(species.getName().toLowerCase(Locale.ROOT), species, tier);
    }

    @Nullable
    public static class_2960 ensureFromId(class_2960 id) {
        if (!isGenerated(id)) {
            return null;
        }
        Matcher matcher = ID.matcher(id.method_12832());
        if (!matcher.matches()) {
            return null;
        }
        Species species = species(matcher.group(1));
        // Reuses the name from the id path, so the rebuilt boss keeps exactly the id that was
        // asked for.
        return species == null ? null : ensure(matcher.group(1), species, matcher.group(2));
    }

    @Nullable
    private static class_2960 ensure(String name, Species species, String tierName) {
        class_2960 id = class_2960.method_60655("raidportals", name + "_" + tierName);
        // An id that is already registered is returned without a rebuild, so repeated calls
        // register each boss only once.
        if (RaidRegistry.exists(id)) {
            return id;
        }
        try {
            RaidType type = typeOf(species);
            JsonObject pokemon = new JsonObject();
            pokemon.addProperty("species", name);
            JsonObject json = new JsonObject();
            json.add("pokemon", pokemon);
            // "tier_three" becomes TIER_THREE; an unknown tier throws IllegalArgumentException,
            // which the catch below turns into a logged null.
            json.addProperty("raid_tier", RaidTier.valueOf(tierName.toUpperCase(Locale.ROOT)).name());
            json.addProperty("raid_type", type.name());
            json.addProperty("weight", 0.0);
            String arena = arenaOf(type);
            // The den list is written only when a matching arena structure exists.
            if (arena != null) {
                JsonArray den = new JsonArray();
                den.add(arena);
                json.add("den", den);
            }
            RaidBoss boss = RaidBoss.GSON.fromJson(json, RaidBoss.class);
            // The id and defaults are set on the parsed boss before it is registered.
            boss.setId(id);
            boss.applyDefaults();
            RaidRegistry.register(boss);
            return id;
        } catch (RuntimeException e) {
            LOGGER.error("Could not build a raid boss for {} at {}", name, tierName, e);
            return null;
        }
    }

	@Nullable
	private static String arenaOf(RaidType type) {
		// Builds a path such as "raid_den/firearena" when the type's name is "fire".
		class_2960 arena = class_2960.method_60655("cobblemonraiddens", "raid_den/" + Names.of(type) + "arena");
		return RaidDenRegistry.isNotValidStructure(arena) ? null : arena.toString();
	}

    private static RaidType typeOf(Species species) {
		String type = species.getPrimaryType().getName().toLowerCase(Locale.ROOT);
		for (RaidType candidate : RaidType.values()) {
			// NONE is never chosen, even when its name matches.
			if (Names.of(candidate).equals(type) && candidate != RaidType.NONE) {
				return candidate;
			}
		}
		// Used when no raid type matches the species' primary type.
		return RaidType.NORMAL;
	}

}

package io.github.callenor.raidportals;

import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.pokemon.Species;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_5819;

import org.jetbrains.annotations.Nullable;

/**
 * Ultra Beasts as portal bosses: where a portal may roll one, from
 * {@link PortalConfig#ULTRA_LOCATIONS}, and which one guards it, from the
 * species Cobblemon labels {@code ultra_beast}.
 */
public final class UltraBeasts {

    private UltraBeasts() {}

    /** True when a portal of this tier at this spot should carry an Ultra Beast. */
    public static boolean rolls(class_3218 level, class_2338 pos, String tierName) {
        // A portal below the configured minimum tier never rolls, whatever the place. Tiers are
        // compared by their number, not by name.
        if (!PortalConfig.ULTRA_ENABLED.get()) return false;
        if (PortalSpec.tierNumber(tierName) < PortalSpec.tierNumber(PortalConfig.ULTRA_MIN_TIER.get())) return false;
        String dimension = level.method_27983().method_29177().toString();
        String biome = level.method_23753(pos).method_40230()
                .map(key -> key.method_29177().toString()).orElse("");
        // Every rule matching the dimension or the biome rolls its own chance, in list order.
        for (String rule : PortalConfig.ULTRA_LOCATIONS.get()) {
            int bar = rule.indexOf('|');
            // A rule without a '|' is skipped. The place is the text before the first bar and the
            // chance is the rest.
            if (bar < 0) continue;
            String place = rule.substring(0, bar).trim();
            if (!place.equals(dimension) && !place.equals(biome)) continue;
            double chance = parseChance(rule.substring(bar + 1).trim());
            // Matching rules roll independently, so two matching rules at 1/2 each give 3/4 in
            // all. A chance of zero or less never rolls.
            if (chance > 0 && level.method_8409().method_43058() < chance) return true;
        }
        return false;
    }

    /** A random enabled Ultra Beast as the boss, or null when there is none. */
    @Nullable
    public static class_2960 boss(class_5819 random, String tierName) {
        List<Species> beasts = new ArrayList<>();
        for (Species species : PokemonSpecies.getSpecies()) {
            if (!species.getLabels().contains("ultra_beast")) continue;
            // Disabled entries are matched against the lowercased species name.
            if (PortalSpawner.isListed(PortalConfig.DISABLED_POKEMON.get(), species.getName().toLowerCase(Locale.ROOT)))
                continue;
            beasts.add(species);
        }
        // The list is empty when no species carries the label or every one is disabled.
        if (beasts.isEmpty()) return null;
        return GeneratedBosses.ensure(beasts.get(random.method_43048(beasts.size())).getName(), tierName);
    }

    /** "1/240" or "0.004" → the probability written in the config. */
    static double parseChance(String text) {
        try {
            int slash = text.indexOf('/');
            // "1/240" gives 1 divided by 240, about 0.00417. A slash at index 0 sends the whole
            // text to parseDouble, which fails and gives 0.
            return slash > 0
                    ? Double.parseDouble(text.substring(0, slash).trim())
                            / Double.parseDouble(text.substring(slash + 1).trim())
                    : Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0; // a typo in the config disables, it must not break the portals
        }
    }
}

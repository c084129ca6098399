package io.github.callenor.raidportals;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.Nullable;

/**
 * What a portal should hold. Every part is optional: a null boss or tier is drawn at random, a
 * null colour follows the boss and null properties leave the Pokémon as the boss defines it.
 */
public record PortalSpec(@Nullable String boss, @Nullable String tier, @Nullable String color,
                         @Nullable String pokemon) {

    public static final PortalSpec RANDOM = new PortalSpec(null, null, null, null);

    /** Raid Dens tier names, index 0 is tier 1. */
    private static final List<String> TIERS = List.of("tier_one", "tier_two", "tier_three",
            "tier_four", "tier_five", "tier_six", "tier_seven");

    /** Blank properties count as none. */
    public static PortalSpec of(@Nullable String boss, @Nullable String tier, @Nullable String color,
                                @Nullable String properties) {
        return new PortalSpec(boss, tier, color,
                properties == null || properties.isBlank() ? null : properties.trim());
    }

    /** "boss [tier] [color] [properties…]"; null or blank text is {@link #RANDOM}. */
    public static PortalSpec parse(@Nullable String text) {
        if (text == null || text.isBlank()) {
            return RANDOM;
        }
        String[] words = text.trim().split("\\s+");
        // Ids are lowercase, so "Mewtwo" still finds cobblemonraiddens:mewtwo.
        String boss = words[0].equalsIgnoreCase("random") ? null : words[0].toLowerCase(Locale.ROOT);
        String tier = words.length > 1 ? tierWord(words[1]) : null;
        String color = words.length > 2 && !words[2].equalsIgnoreCase("auto") ? words[2] : null;
        String properties = words.length > 3
                ? String.join(" ", Arrays.asList(words).subList(3, words.length)) : null;
        return of(boss, tier, color, properties);
    }

    /** 1–7 for tier_one … tier_seven (any case), else 0. */
    public static int tierNumber(@Nullable String name) {
        return name == null ? 0 : TIERS.indexOf(name.toLowerCase(Locale.ROOT)) + 1;
    }

    /** "random" → null, "1"–"7" → a tier name, a tier name in lowercase, anything else as typed. */
    private static @Nullable String tierWord(String word) {
        if (word.equalsIgnoreCase("random")) {
            return null;
        }
        if (word.length() == 1 && word.charAt(0) >= '1' && word.charAt(0) <= '7') {
            return TIERS.get(word.charAt(0) - '1');
        }
        // kept as typed when unknown, so spawning reports it as an unknown tier
        return tierNumber(word) > 0 ? word.toLowerCase(Locale.ROOT) : word;
    }
}

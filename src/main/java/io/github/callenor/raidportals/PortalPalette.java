package io.github.callenor.raidportals;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

/**
 * The three colours a portal is drawn with, as 0xRRGGBB: the main colour, a darker second one and
 * a lighter glow.
 */
public record PortalPalette(int main, int second, int glow) {

    /** The neutral look, for portals without a typed boss. */
    public static final PortalPalette WORMHOLE = new PortalPalette(0x9046FF, 0x3A1470, 0xD9B8FF);

    /** Names a player can use, in suggestion order: the wormhole, then one per raid type. */
    private static final Map<String, PortalPalette> NAMED = new LinkedHashMap<>();

    static {
        NAMED.put("wormhole", WORMHOLE);
        int[] mains = {0xA8A77A, 0xEE8130, 0x6390F0, 0x7AC74C, 0xF7D02C, 0x96D9D6, 0xC22E28,
                0xA33EA1, 0xE2BF65, 0xA98FF3, 0xF95587, 0xA6B91A, 0xB6A136, 0x735797, 0x6F35FC,
                0x705746, 0xB7B7CE, 0xD685AD, 0x5FD3E8};
        String[] types = {"normal", "fire", "water", "grass", "electric", "ice", "fighting",
                "poison", "ground", "flying", "psychic", "bug", "rock", "ghost", "dragon", "dark",
                "steel", "fairy", "stellar"};
        for (int i = 0; i < types.length; i++) {
            NAMED.put(types[i], fromMain(mains[i]));
        }
    }

    public static Map<String, PortalPalette> named() {
        return Collections.unmodifiableMap(NAMED);
    }

    /** A name or type (any case) or "#rrggbb"; null for null, "auto" and anything unknown. */
    public static @Nullable PortalPalette parse(@Nullable String text) {
        if (text == null) {
            return null;
        }
        String key = text.trim().toLowerCase(Locale.ROOT);
        if (key.matches("#[0-9a-f]{6}")) {
            return fromMain(Integer.parseInt(key.substring(1), 16));
        }
        return NAMED.get(key);
    }

    /** The type's palette, the wormhole for an unknown type (or none). */
    public static PortalPalette forType(@Nullable String type) {
        PortalPalette palette = type == null ? null : NAMED.get(type.toLowerCase(Locale.ROOT));
        return palette != null ? palette : WORMHOLE;
    }

    /**
     * The type palette shifted by the boss: higher tiers (1–7) deeper and more saturated, rarer
     * bosses (rarity 0–1) a brighter glow. The same inputs always give the same colours.
     */
    public static PortalPalette forBoss(@Nullable String type, int tier, float rarity) {
        PortalPalette base = forType(type);
        float depth = (Math.max(1, Math.min(7, tier)) - 1) / 6f;
        float rare = Float.isNaN(rarity) ? 0f : Math.max(0f, Math.min(1f, rarity));
        // tier 7 gives +30% saturation and 15% darker; a rarity of 1 pulls the glow 45% to white
        int main = shade(saturate(base.main(), 0.3f * depth), 1f - 0.15f * depth);
        int second = shade(saturate(base.second(), 0.3f * depth), 1f - 0.25f * depth);
        int glow = mix(saturate(base.glow(), 0.2f * depth), 0xFFFFFF, 0.45f * rare);
        return new PortalPalette(main, second, glow);
    }

    /** The key in {@link #named()} whose main colour is nearest (squared RGB distance). */
    public static String nearestName(int rgb) {
        String best = "wormhole";
        long bestDistance = Long.MAX_VALUE;
        for (Map.Entry<String, PortalPalette> entry : NAMED.entrySet()) {
            long distance = 0;
            for (int i = 0; i < 3; i++) {
                long d = channel(rgb, i) - channel(entry.getValue().main(), i);
                distance += d * d;
            }
            if (distance < bestDistance) {
                bestDistance = distance;
                best = entry.getKey();
            }
        }
        return best;
    }

    /** A palette around one colour: the second at 45% brightness, the glow halfway to white. */
    private static PortalPalette fromMain(int main) {
        return new PortalPalette(main & 0xFFFFFF, shade(main, 0.45f), mix(main, 0xFFFFFF, 0.5f));
    }

    /** Channel 0 (red), 1 (green) or 2 (blue). */
    private static int channel(int rgb, int i) {
        return rgb >> (16 - 8 * i) & 0xFF;
    }

    private interface ChannelOp {
        float apply(int value, int channel);
    }

    /** Applies the operation to each channel, clamped to 0–255. */
    private static int each(int rgb, ChannelOp op) {
        int result = 0;
        for (int i = 0; i < 3; i++) {
            result = result << 8 | Math.max(0, Math.min(255, Math.round(op.apply(channel(rgb, i), i))));
        }
        return result;
    }

    private static int shade(int rgb, float factor) {
        return each(rgb, (c, i) -> c * factor);
    }

    /** Part of the way from a to b. */
    private static int mix(int a, int b, float t) {
        return each(a, (c, i) -> c + (channel(b, i) - c) * t);
    }

    /** Pushes the channels away from their grey by the given amount (0.3 = 30% more colour). */
    private static int saturate(int rgb, float amount) {
        float grey = (channel(rgb, 0) + channel(rgb, 1) + channel(rgb, 2)) / 3f;
        return each(rgb, (c, i) -> grey + (c - grey) * (1f + amount));
    }
}

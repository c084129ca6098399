package io.github.callenor.raidportals.client;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.github.callenor.raidportals.PortalLook;
import io.github.callenor.raidportals.PortalShape;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_2960;
import net.minecraft.class_310;

/**
 * Portal textures recoloured to the main colour of the palette, built once
 * per model and colour and registered as dynamic textures.
 *
 * <p>The regions of the layout whose kind is recoloured are remapped from
 * their luminance onto four tones made from that colour.
 */
public final class PortalTextures {
    /**
     * Entries are never evicted, and each one stands for one registered dynamic texture.
     */
    private static final Map<Long, class_2960> BASE = new HashMap<>();
    private static final Map<Long, class_2960> GLOW = new HashMap<>();

    private PortalTextures() {}

    public static class_2960 base(PortalShape portal) {
        return get(portal, BASE, false);
    }

    public static class_2960 glow(PortalShape portal) {
        return get(portal, GLOW, true);
    }

    private static class_2960 get(PortalShape portal, Map<Long, class_2960> cache, boolean glow) {
        int model = PortalLook.modelFor(portal.getTier());
        int color = portal.getPalette().main() & 0xF0F0F0; // 16 steps per channel keep the cache small

        // The model sits above the 24 colour bits so the two never overlap. Model 3 with colour
        // 0x3070C0 gives the key 0x33070C0.
        long key = (long) model << 24 | color;
        class_2960 known = cache.get(key);
        if (known != null) return known;

        class_2960 id = class_2960.method_60655("raidportals",
                "portal/" + (glow ? "glow_" : "base_") + model + "_" + Integer.toHexString(color));
        try {
            class_1043 texture = new class_1043(recolor(model, glow, color));
            // No blur, no mipmaps.
            texture.method_4527(false, false);
            // Each id is registered only once, because later calls return from the cache. A
            // failure is thrown before the cache is filled, so the next call tries again.
            class_310.method_1551().method_1531().method_4616(id, texture);
        } catch (IOException | RuntimeException e) {
            throw new IllegalStateException("Cannot build the texture of the portal model " + model, e);
        }
        cache.put(key, id);
        return id;
    }

    /**
     * Only the regions of the layout whose kind is listed in
     * {@code recolour_kinds} are recoloured; the rest of the image stays as
     * it comes.
     */
    private static class_1011 recolor(int model, boolean glow, int color) throws IOException {
        class_2960 source = class_2960.method_60655("raidportals",
                "textures/entity/wormhole_" + model + (glow ? "_glowmask" : "") + ".png");
        class_2960 layout = class_2960.method_60655("raidportals", "portal/layout_" + model + ".json");

        class_1011 image;
        try (InputStream in = class_310.method_1551().method_1478().open(source)) {
            image = class_1011.method_4309(in);
        }

        JsonObject description;
        try (InputStream in = class_310.method_1551().method_1478().open(layout)) {
            description = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }

        Set<String> kinds = new HashSet<>();
        for (JsonElement kind : description.getAsJsonArray("recolour_kinds")) kinds.add(kind.getAsString());
        JsonArray range = description.getAsJsonArray("luma_range");
        // Both bounds are in the same 0–255 grey units that shade computes.
        float low = range.get(0).getAsFloat();
        float high = range.get(1).getAsFloat();
        int[][] stops = palette(color);

        for (JsonElement element : description.getAsJsonArray("regions")) {
            JsonObject region = element.getAsJsonObject();
            if (!kinds.contains(region.get("kind").getAsString())) continue;

            int x0 = region.get("x").getAsInt();
            int y0 = region.get("y").getAsInt();
            // Regions are cut at the right and bottom edges of the image.
            int x1 = Math.min(image.method_4307(), x0 + region.get("w").getAsInt());
            int y1 = Math.min(image.method_4323(), y0 + region.get("h").getAsInt());

            for (int y = y0; y < y1; y++) {
                for (int x = x0; x < x1; x++) {
                    image.method_4305(x, y, shade(image.method_4315(x, y), low, high, stops));
                }
            }
        }

        return image;
    }

    /** The darkest and lightest tones are produced from the colour of the spec. */
    private static int[][] palette(int color) {
        int[] c = {color >> 16 & 0xFF, color >> 8 & 0xFF, color & 0xFF};
        // The four tones run from darkest to lightest. Colour 0x3070C0 gives (48,112,192), and its
        // darkest tone is 45% of that, (22,50,86).
        return new int[][] {mix(c, 0, 0.55F), c, mix(c, 255, 0.45F), mix(c, 255, 0.88F)};
    }

    private static int[] mix(int[] from, int to, float amount) {
        return new int[] {Math.round(from[0] + (to - from[0]) * amount),
                Math.round(from[1] + (to - from[1]) * amount),
                Math.round(from[2] + (to - from[2]) * amount)};
    }

    /** Maps the luminance of the pixel onto the four tones, interpolating between them. */
    private static int shade(int abgr, float low, float high, int[][] stops) {
        int alpha = abgr >>> 24;
        // Fully transparent pixels are returned unchanged.
        if (alpha == 0) return abgr;

        // Pixels are ABGR: red is the low byte.
        float grey = 0.299F * (abgr & 0xFF) + 0.587F * (abgr >> 8 & 0xFF) + 0.114F * (abgr >> 16 & 0xFF);
        // Greys outside luma_range take the end tones.
        float t = Math.max(0, Math.min(1, (grey - low) / (high - low)));
        float p = t * (stops.length - 1);
        // The clamp makes t = 1 land on the last pair with f = 1, so the result is exactly the
        // lightest tone.
        int i = Math.min((int) p, stops.length - 2);
        float f = p - i;

        int r = Math.round(stops[i][0] + (stops[i + 1][0] - stops[i][0]) * f);
        int g = Math.round(stops[i][1] + (stops[i + 1][1] - stops[i][1]) * f);
        int b = Math.round(stops[i][2] + (stops[i + 1][2] - stops[i][2]) * f);
        // The alpha is kept and the pixel is written back in ABGR order.
        return alpha << 24 | b << 16 | g << 8 | r;
    }
}

package io.github.callenor.raidportals;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.mojang.logging.LogUtils;

import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;

/**
 * The settings, kept in one JSON file: global keys at the top level, per-level entries under
 * "dimensions" (a key set there beats the global one) and biome tier lists under "biomes".
 * Missing or unreadable keys take their defaults; a file that is not JSON is left untouched.
 */
public final class PortalConfig {

    private static final Logger LOGGER = LogUtils.getLogger();
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
    private static final Type STRINGS = TypeToken.getParameterized(List.class, String.class).getType();

    /** Every global value in file order; filled by the constructors below. */
    private static final List<Value<?>> ALL = new ArrayList<>();

    public static final Value<Integer> LIFETIME_TICKS = integer("lifetime_ticks", 6000);
    // also per dimension, through dimension(id).get(X)
    public static final Value<Integer> CHECK_INTERVAL_TICKS = integer("check_interval_ticks", 1200);
    public static final Value<Double> SPAWN_CHANCE = decimal("spawn_chance", 0.05);
    public static final Value<Integer> PLAYER_COOLDOWN_TICKS = integer("player_cooldown_ticks", 12000);
    public static final Value<List<String>> NATURAL_SPAWNS = list("natural_spawns");
    public static final Value<List<String>> TIERS = list("tiers",
            "tier_one", "tier_two", "tier_three", "tier_four", "tier_five");
    public static final Value<Integer> MIN_DISTANCE = integer("min_distance", 16);
    public static final Value<Integer> MAX_DISTANCE = integer("max_distance", 32);
    public static final Value<Integer> MAX_PORTALS_IN_DIMENSION = integer("max_portals_in_dimension", 10);
    public static final Value<Integer> MAX_PORTALS_PER_PLAYER = integer("max_portals_per_player", 1);
    public static final Value<Double> AIR_SPAWN_CHANCE = decimal("air_spawn_chance", 0.0);
    public static final Value<Integer> AIR_MIN_HEIGHT = integer("air_min_height", 4);
    public static final Value<Integer> AIR_MAX_HEIGHT = integer("air_max_height", 10);
    // read globally only
    public static final Value<List<String>> TRIGGER_ITEMS = list("trigger_items");
    public static final Value<Boolean> NOTIFY_PLAYER = flag("notify_player", true);
    public static final Value<Boolean> ENTER_WHEN_CLOSE = flag("enter_when_close", false);
    public static final Value<Double> ENTER_DISTANCE = decimal("enter_distance", 2.0);
    public static final Value<Boolean> ALLOW_PLAYER_DELETE = flag("allow_player_delete", false);
    public static final Value<Boolean> ALLOW_IN_RAID_DIMENSION = flag("allow_in_raid_dimension", false);
    public static final Value<Boolean> VARY_COLOR = flag("vary_color", true);
    /** owner, everyone or claims. */
    public static final Value<String> PORTAL_ACCESS = word("portal_access", "owner");
    public static final Value<Boolean> OPS_BYPASS = flag("ops_bypass", true);
    public static final Value<List<String>> DISABLED_POKEMON = list("disabled_pokemon");
    public static final Value<List<String>> ALLOWED_POKEMON = list("allowed_pokemon");
    public static final Value<Boolean> MYTHIC_ENABLED = flag("mythic_enabled", true);
    public static final Value<String> MYTHIC_TIER = word("mythic_tier", "tier_six");
    public static final Value<Integer> MYTHIC_LIFETIME_TICKS = integer("mythic_lifetime_ticks", 12000);
    public static final Value<Integer> MYTHIC_COOLDOWN_TICKS = integer("mythic_cooldown_ticks", 72000);
    public static final Value<Boolean> MYTHIC_CONSUME = flag("mythic_consume", true);
    /** none, player, nearby or anything else for everyone. */
    public static final Value<String> MYTHIC_ANNOUNCE = word("mythic_announce", "nearby");
    public static final Value<Boolean> ULTRA_ENABLED = flag("ultra_enabled", true);
    public static final Value<String> ULTRA_MIN_TIER = word("ultra_min_tier", "tier_five");
    /** "dimension or biome|chance", the chance as "1/240" or "0.004". */
    public static final Value<List<String>> ULTRA_LOCATIONS = list("ultra_locations",
            "minecraft:the_end|1/240");

    /** The natural-spawn switch of a level entry; not a global key. */
    private static final Value<Boolean> ENABLED = new Value<>("enabled", Boolean.class, true);

    private static final Dimension EMPTY = new Dimension("", new JsonObject());

    private static @Nullable Path file;
    /** False after a file that could not be read, so it is never overwritten. */
    private static boolean writable = true;
    private static JsonObject root = defaults();
    private static volatile Map<String, Dimension> dimensions = Map.of();
    private static volatile Map<String, Dimension> biomes = Map.of();
    private static volatile Map<String, List<String>> biomeTiers = Map.of();

    private PortalConfig() {}

    /** Reads the file, or writes it with the defaults when it does not exist. */
    public static synchronized void load(Path path) {
        file = path;
        writable = true;
        JsonObject loaded = null;
        if (Files.exists(path)) {
            try (Reader reader = Files.newBufferedReader(path)) {
                JsonElement parsed = JsonParser.parseReader(reader);
                if (!parsed.isJsonObject()) {
                    throw new JsonParseException("the top level is not a JSON object");
                }
                loaded = parsed.getAsJsonObject();
            } catch (IOException | RuntimeException e) {
                LOGGER.error("Could not read {}, using the defaults and leaving the file as it is", path, e);
                writable = false;
            }
        }
        root = loaded != null ? loaded : defaults();
        apply();
        if (loaded == null && writable) {
            save();
        }
    }

    /** The level's settings; a level without an entry falls back to the globals everywhere. */
    public static Dimension dimension(String id) {
        return dimensions.getOrDefault(id, EMPTY);
    }

    /** A biome's entry, or null when the file has none. */
    public static @Nullable Dimension biome(String id) {
        return biomes.get(id);
    }

    /** The biomes with their own tier list, in file order. */
    public static Map<String, List<String>> biomeTiers() {
        return biomeTiers;
    }

    /** Adds an enabled entry with the global tiers for each level not in the file yet, then saves. */
    public static synchronized void discoverDimensions(List<String> ids) {
        JsonElement section = root.get("dimensions");
        if (section != null && !section.isJsonObject()) {
            return; // reported at load, and not ours to replace
        }
        JsonObject entries = section != null ? section.getAsJsonObject() : new JsonObject();
        root.add("dimensions", entries);
        Map<String, Dimension> next = new LinkedHashMap<>(dimensions);
        boolean added = false;
        for (String id : ids) {
            if (entries.has(id)) {
                continue;
            }
            JsonObject entry = new JsonObject();
            entry.addProperty("enabled", true);
            entry.add("tiers", GSON.toJsonTree(TIERS.get(), STRINGS));
            entries.add(id, entry);
            next.put(id, new Dimension(id, entry));
            added = true;
        }
        if (added) {
            dimensions = next;
            save();
        }
    }

    /** Reads the globals and the sections from {@link #root}. */
    private static void apply() {
        for (Value<?> value : ALL) {
            value.set(root.get(value.key));
        }
        dimensions = section("dimensions");
        biomes = section("biomes");
        Map<String, List<String>> tiers = new LinkedHashMap<>();
        biomes.forEach((id, biome) -> {
            if (biome.tiersOrNull() != null) tiers.put(id, biome.tiersOrNull());
        });
        biomeTiers = Collections.unmodifiableMap(tiers);
    }

    /** The object entries of "dimensions" or "biomes"; anything else is logged and skipped. */
    private static Map<String, Dimension> section(String name) {
        Map<String, Dimension> result = new LinkedHashMap<>();
        JsonElement section = root.get(name);
        if (section != null && !section.isJsonObject()) {
            LOGGER.warn("Ignoring \"{}\" in the raidportals config: not a JSON object", name);
        } else if (section != null) {
            section.getAsJsonObject().entrySet().forEach(e -> {
                if (e.getValue() instanceof JsonObject entry) {
                    result.put(e.getKey(), new Dimension(e.getKey(), entry));
                } else {
                    LOGGER.warn("Ignoring \"{}\" in the raidportals config: not a JSON object", e.getKey());
                }
            });
        }
        return result;
    }

    private static JsonObject defaults() {
        JsonObject defaults = new JsonObject();
        for (Value<?> value : ALL) {
            defaults.add(value.key, GSON.toJsonTree(value.fallback, value.type));
        }
        defaults.add("dimensions", new JsonObject());
        defaults.add("biomes", new JsonObject());
        return defaults;
    }

    /** Writes {@link #root}, unless the file on disk was unreadable. */
    private static void save() {
        if (file == null || !writable) {
            return;
        }
        try {
            Files.writeString(file, GSON.toJson(root) + System.lineSeparator());
        } catch (IOException e) {
            LOGGER.error("Could not write {}", file, e);
        }
    }

    private static Value<Integer> integer(String key, int fallback) {
        return register(new Value<>(key, Integer.class, fallback));
    }

    private static Value<Double> decimal(String key, double fallback) {
        return register(new Value<>(key, Double.class, fallback));
    }

    private static Value<Boolean> flag(String key, boolean fallback) {
        return register(new Value<>(key, Boolean.class, fallback));
    }

    private static Value<String> word(String key, String fallback) {
        return register(new Value<>(key, String.class, fallback));
    }

    private static Value<List<String>> list(String key, String... fallback) {
        return register(new Value<>(key, STRINGS, List.of(fallback)));
    }

    private static <T> Value<T> register(Value<T> value) {
        ALL.add(value);
        return value;
    }

    /** One setting: its key, default and current global value. */
    public static final class Value<T> {
        private final String key;
        private final Type type;
        private final T fallback;
        private volatile T value;

        private Value(String key, Type type, T fallback) {
            this.key = key;
            this.type = type;
            this.fallback = fallback;
            this.value = fallback;
        }

        public T get() {
            return value;
        }

        private void set(@Nullable JsonElement element) {
            T read = read(element, "the top level");
            value = read != null ? read : fallback;
        }

        /** The element as this value's type, or null (logged) when absent or unreadable. */
        private @Nullable T read(@Nullable JsonElement element, String where) {
            if (element == null || element.isJsonNull()) {
                return null;
            }
            try {
                return GSON.fromJson(element, type);
            } catch (RuntimeException e) {
                LOGGER.warn("Ignoring \"{}\" in {} of the raidportals config: {}", key, where, e.toString());
                return null;
            }
        }
    }

    /** A level's (or biome's) entry: the keys it sets, the rest from the globals. */
    public static final class Dimension {
        private final boolean enabled;
        private final Map<Value<?>, Object> own = new HashMap<>();

        private Dimension(String id, JsonObject entry) {
            for (Value<?> value : ALL) {
                Object read = value.read(entry.get(value.key), id);
                if (read != null) {
                    own.put(value, read);
                }
            }
            Boolean on = ENABLED.read(entry.get("enabled"), id);
            enabled = on == null || on;
        }

        @SuppressWarnings("unchecked")
        public <T> T get(Value<T> value) {
            Object mine = own.get(value);
            return mine != null ? (T) mine : value.get();
        }

        /** Whether natural portals spawn here. */
        public boolean enabled() {
            return enabled;
        }

        /** The entry's own tier list, or null when it has none. */
        @SuppressWarnings("unchecked")
        public @Nullable List<String> tiersOrNull() {
            return (List<String>) own.get(TIERS);
        }
    }
}

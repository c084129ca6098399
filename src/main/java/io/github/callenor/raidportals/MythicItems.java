/*
 * Maps items to the Pokémon whose spawn entries name them as a key_item, reading every JSON spawn
 * pool on the server once and caching the result. specFor picks one of those Pokémon at random and
 * returns a portal spec at the configured mythic tier. reset clears the cache so the next call
 * reads the pools again. The methods are synchronized because they share the static map.
 */
package io.github.callenor.raidportals;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.logging.LogUtils;

import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_3298;
import net.minecraft.class_5819;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;

public final class MythicItems {
	private static final Logger LOGGER = LogUtils.getLogger();

	/**
	 * A null value means the pools have not been read yet.
	 */
	private static Map<class_2960, List<String>> pokemonByItem;

	private MythicItems() {
	}

	public static synchronized void reset() {
		pokemonByItem = null;
	}

	@Nullable
	public static synchronized PortalSpec specFor(MinecraftServer server, class_1799 stack, class_5819 random) {
		if (stack.method_7960()) {
			return null;
		}
		// The pools are read on first use, which needs a running server.
		if (pokemonByItem == null) {
			pokemonByItem = read(server);
		}
		// Looks the item up by its registry id; items that appear in no spawn entry give null.
		List<String> candidates = pokemonByItem.get(class_7923.field_41178.method_10221(stack.method_7909()));
		if (candidates == null || candidates.isEmpty()) {
			return null;
		}
		String picked = candidates.get(random.method_43048(candidates.size())).trim();
		// An entry may carry extra properties after the species name, separated by a space
		int space = picked.indexOf(' ');
		// "mew shiny=yes" gives the boss "mew" and the properties "shiny=yes"; "mew" alone gives
		// null properties.
		String boss = space < 0 ? picked : picked.substring(0, space);
		String properties = space < 0 ? null : picked.substring(space + 1);
		return PortalSpec.of(boss, PortalConfig.MYTHIC_TIER.get(), null, properties);
	}

	private static Map<class_2960, List<String>> read(MinecraftServer server) {
		Map<class_2960, Set<String>> found = new HashMap<>();
		// Lists only resources ending in ".json" under "spawn_pool_world".
		Map<class_2960, class_3298> pools = server.method_34864().method_14488("spawn_pool_world",
			id -> id.method_12832().endsWith(".json"));
		for (Map.Entry<class_2960, class_3298> pool : pools.entrySet()) {
			try (Reader reader = pool.getValue().method_43039()) {
				JsonElement root = JsonParser.parseReader(reader);
				if (!root.isJsonObject() || !root.getAsJsonObject().has("spawns")) {
					continue;
				}
				// A pool with no "enabled" field is read; only an explicit false skips it.
				if (root.getAsJsonObject().has("enabled") && !root.getAsJsonObject().get("enabled").getAsBoolean()) {
					continue;
				}
				for (JsonElement spawn : root.getAsJsonObject().getAsJsonArray("spawns")) {
					collect(spawn, found);
				}
			} catch (Exception e) {
				LOGGER.debug("Could not read the spawn pool {}", pool.getKey(), e);
			}
		}
		Map<class_2960, List<String>> result = new HashMap<>();
		// The sets remove duplicates while keeping first-seen order, and the lists allow the
		// random pick by index.
		found.forEach((item, pokemon) -> result.put(item, new ArrayList<>(pokemon)));
		return result;
	}

	private static void collect(JsonElement spawn, Map<class_2960, Set<String>> found) {
		if (!spawn.isJsonObject()) {
			return;
		}
		JsonObject object = spawn.getAsJsonObject();
		// A spawn counts only when it has a "pokemon" field and its "condition" is an object.
		if (!object.has("pokemon") || !object.has("condition") || !object.get("condition").isJsonObject()) {
			return;
		}
		JsonElement keyItem = object.getAsJsonObject("condition").get("key_item");
		if (keyItem == null) {
			return;
		}
		List<String> items = new ArrayList<>();
		// key_item can be a single string or an array of strings.
		if (keyItem.isJsonArray()) {
			for (JsonElement element : keyItem.getAsJsonArray()) {
				items.add(element.getAsString());
			}
		} else {
			items.add(keyItem.getAsString());
		}
		for (String raw : items) {
			class_2960 item = class_2960.method_12829(raw);
			// Item strings that parse to null are skipped.
			if (item != null) {
				found.computeIfAbsent(item, k -> new LinkedHashSet<>()).add(object.get("pokemon").getAsString());
			}
		}
	}

}

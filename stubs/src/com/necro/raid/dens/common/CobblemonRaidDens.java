// Stand-in for Cobblemon Raid Dens: the mod's entry (tier config, start-up for the console host, and the host's "win").
package com.necro.raid.dens.common;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.necro.raid.dens.common.blocks.ModBlocks;
import com.necro.raid.dens.common.config.TierConfig;
import com.necro.raid.dens.common.data.raid.RaidTier;
import com.necro.raid.dens.common.raids.RaidInstance;
import com.necro.raid.dens.common.raids.helpers.RaidHelper;
import com.necro.raid.dens.common.raids.helpers.RaidJoinHelper;
import com.necro.raid.dens.common.raids.helpers.RaidRegionHelper;
import com.necro.raid.dens.common.registry.RaidDenRegistry;
import com.necro.raid.dens.common.client.ClientRaidRegistry;
import com.necro.raid.dens.common.registry.RaidRegistry;
import com.necro.raid.dens.common.util.RaidUtils;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public final class CobblemonRaidDens {
    public static final Map<RaidTier, TierConfig> TIER_CONFIG = new EnumMap<>(RaidTier.class);
    private static MinecraftServer server;

    static {
        for (RaidTier tier : RaidTier.values()) TIER_CONFIG.put(tier, TierConfig.DEFAULT);
    }

    private CobblemonRaidDens() {
    }

    public static MinecraftServer server() {
        return server;
    }

    /** Host start: forget every raid, register the blocks, read <world>/raid_tiers.json and <world>/raid_bosses. */
    public static void init(MinecraftServer server, Path world) {
        CobblemonRaidDens.server = server;
        RaidRegistry.clear();
        RaidDenRegistry.clear();
        RaidHelper.reset();
        RaidJoinHelper.reset();
        RaidRegionHelper.reset();
        RaidUtils.reset();
        ModBlocks.INSTANCE.register();
        try {
            readTiers(world.resolve("raid_tiers.json"));
            RaidRegistry.load(world);
            ClientRaidRegistry.sync();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.print("Raid Dens: " + RaidRegistry.getAll().size() + " raid bosses");
    }

    private static void readTiers(Path file) throws IOException {
        for (RaidTier tier : RaidTier.values()) TIER_CONFIG.put(tier, TierConfig.DEFAULT);
        if (!Files.exists(file)) return;
        for (Map.Entry<String, JsonElement> e : JsonParser.parseString(Files.readString(file)).getAsJsonObject().entrySet()) {
            JsonObject o = e.getValue().getAsJsonObject();
            TierConfig d = TierConfig.DEFAULT;
            TIER_CONFIG.put(RaidTier.valueOf(e.getKey().toUpperCase(Locale.ROOT)), new TierConfig(
                    o.has("requires_key") ? o.get("requires_key").getAsBoolean() : d.requiresKey(),
                    o.has("all_require_unique_key") ? o.get("all_require_unique_key").getAsBoolean() : d.allRequireUniqueKey(),
                    o.has("max_clears") ? o.get("max_clears").getAsInt() : d.maxClears(),
                    o.has("max_players") ? o.get("max_players").getAsInt() : d.maxPlayers()));
        }
    }

    /** The host's "win": the player's raid (or the only one running) is beaten, as Raid Dens reports it. */
    public static void win(class_3222 player) {
        RaidInstance raid = null;
        for (RaidInstance r : RaidHelper.ACTIVE_RAIDS.values())
            if (player != null && r.getPlayers().contains(player.method_5667())) raid = r;
        if (raid == null && RaidHelper.ACTIVE_RAIDS.size() == 1) raid = RaidHelper.ACTIVE_RAIDS.values().iterator().next();
        if (raid == null) {
            server.print("no raid to win");
            return;
        }
        for (UUID uuid : new ArrayList<>(raid.getPlayers())) RaidHelper.addClearedRaid(raid.getId(), uuid);
        raid.getCrystal().clearRaid(false);
        server.print("raid won: " + raid.getCrystal().getRaidBoss() + " (" + raid.getBossEntity().method_5476().getString() + ")");
        raid.closeRaid(server, false);
    }
}

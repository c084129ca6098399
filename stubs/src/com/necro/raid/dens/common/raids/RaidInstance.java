// Stand-in for Cobblemon Raid Dens: a running raid (its crystal, boss entity, host player and players).
package com.necro.raid.dens.common.raids;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.necro.raid.dens.common.blocks.entity.RaidCrystalBlockEntity;
import com.necro.raid.dens.common.raids.helpers.RaidHelper;
import com.necro.raid.dens.common.raids.helpers.RaidJoinHelper;
import com.necro.raid.dens.common.raids.helpers.RaidRegionHelper;
import com.necro.raid.dens.common.util.RaidUtils;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public class RaidInstance {
    private final UUID id;
    private final RaidCrystalBlockEntity crystal;
    private final PokemonEntity boss;
    private final UUID host;
    private final Set<UUID> players = new LinkedHashSet<>();

    public RaidInstance(UUID id, RaidCrystalBlockEntity crystal, PokemonEntity boss, UUID host) {
        this.id = id;
        this.crystal = crystal;
        this.boss = boss;
        this.host = host;
    }

    public UUID getId() { return id; }
    public RaidCrystalBlockEntity getCrystal() { return crystal; }
    public PokemonEntity getBossEntity() { return boss; }
    public UUID getHost() { return host; }
    public Set<UUID> getPlayers() { return players; }

    public void addPlayer(class_3222 player) {
        players.add(player.method_5667());
    }

    /** Ends the raid: the boss goes, players still in the raid dimension are sent home, the raid is forgotten. */
    public void closeRaid(MinecraftServer server, boolean failed) {
        if (!boss.method_31481()) boss.method_31472();
        for (UUID uuid : players) {
            class_3222 player = server.method_3760().method_14602(uuid);
            if (player != null && RaidUtils.isRaidDimension(player.method_37908())) player.crd_returnHome();
        }
        RaidHelper.ACTIVE_RAIDS.remove(id);
        RaidHelper.removeRequests(host);
        RaidJoinHelper.removeParticipants(id);
        RaidRegionHelper.removeRegion(id);
        crystal.onRaidEnded();
        server.print("raid " + crystal.getRaidBoss() + " closed" + (failed ? " (cancelled)" : ""));
    }
}

// Stand-in for Cobblemon Raid Dens: the raid crystal's block entity, which holds a raid boss and runs its raid
// lifecycle (boss spawn, in progress / idle, open lobby, players, clears, close), saved and loaded as NBT.
package com.necro.raid.dens.common.blocks.entity;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.necro.raid.dens.common.CobblemonRaidDens;
import com.necro.raid.dens.common.blocks.block.RaidCrystalBlock;
import com.necro.raid.dens.common.config.TierConfig;
import com.necro.raid.dens.common.data.dimension.RaidRegion;
import com.necro.raid.dens.common.data.raid.RaidBoss;
import com.necro.raid.dens.common.dimensions.ModDimensions;
import com.necro.raid.dens.common.raids.RaidInstance;
import com.necro.raid.dens.common.raids.helpers.RaidHelper;
import com.necro.raid.dens.common.raids.helpers.RaidRegionHelper;
import com.necro.raid.dens.common.registry.RaidRegistry;
import java.util.UUID;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7225;

public class RaidCrystalBlockEntity extends class_2586 {
    private UUID uuid = UUID.randomUUID();
    private class_2960 raidBoss;
    private int clears;
    private boolean open;
    private boolean closed;

    public RaidCrystalBlockEntity(class_2591<?> type, class_2338 pos, class_2680 state) {
        super(type, pos, state);
    }

    public UUID getUuid() {
        return uuid;
    }

    public void setRaidBoss(class_2960 boss, long gameTime) {
        this.raidBoss = boss;
        this.closed = false;
    }

    public RaidBoss getRaidBoss() {
        return RaidRegistry.getRaidBoss(raidBoss);
    }

    /** Spawns the boss at the region's boss spot and starts the raid with this player as its host. */
    public boolean spawnRaidBoss(UUID player, double scale) {
        RaidRegion region = RaidRegionHelper.getRegion(uuid);
        RaidBoss boss = getRaidBoss();
        class_3218 raidLevel = ModDimensions.getRaidDimension(method_10997().method_8503());
        if (region == null || boss == null || raidLevel == null) return false;
        Pokemon pokemon;
        try {
            pokemon = boss.getBossProperties().create();
        } catch (RuntimeException e) {
            System.out.println("Raid Dens: cannot create raid boss " + boss + ": " + e.getMessage());
            return false;
        }
        PokemonEntity entity = new PokemonEntity(raidLevel, pokemon);
        class_243 at = region.getBossPos();
        entity.method_5808(at.field_1352, at.field_1351, at.field_1350, 180f, 0f);
        raidLevel.method_8649(entity);
        RaidHelper.ACTIVE_RAIDS.put(uuid, new RaidInstance(uuid, this, entity, player));
        closed = false;
        return true;
    }

    public boolean isInProgress() {
        return RaidHelper.ACTIVE_RAIDS.containsKey(uuid);
    }

    public boolean isIdle() {
        return !isInProgress() && raidBoss != null && !closed;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen() {
        open = true;
    }

    /** Called when this crystal's raid instance ends: the lobby closes again. */
    public void onRaidEnded() {
        open = false;
    }

    public boolean isFull() {
        return getPlayerCount() >= tierConfig().maxPlayers();
    }

    public int getPlayerCount() {
        RaidInstance raid = RaidHelper.ACTIVE_RAIDS.get(uuid);
        return raid == null ? 0 : raid.getPlayers().size();
    }

    public boolean isPlayerParticipating(class_3222 player) {
        RaidInstance raid = RaidHelper.ACTIVE_RAIDS.get(uuid);
        return raid != null && raid.getPlayers().contains(player.method_5667());
    }

    public void syncAspects(class_3222 player) {
    }

    public int getClears() {
        return clears;
    }

    public void setClears(int clears) {
        this.clears = clears;
    }

    public boolean isAtMaxClears() {
        return clears >= tierConfig().maxClears();
    }

    public void clearRaid(boolean traded) {
        clears++;
    }

    /** Ends the raid (its instance, if any) and marks the crystal closed. */
    public void closeRaid() {
        RaidInstance raid = RaidHelper.ACTIVE_RAIDS.get(uuid);
        if (raid != null) raid.closeRaid(method_10997().method_8503(), true);
        closed = true;
    }

    public void tick(class_1937 level, class_2338 pos, class_2680 state) {
    }

    private TierConfig tierConfig() {
        RaidBoss boss = getRaidBoss();
        return CobblemonRaidDens.TIER_CONFIG.get(boss != null ? boss.getTier() : method_11010().method_11654(RaidCrystalBlock.RAID_TIER));
    }

    @Override
    protected void method_11007(class_2487 tag, class_7225.class_7874 registries) {
        if (raidBoss != null) tag.method_10582("raid_boss", raidBoss.toString());
        tag.method_25927("uuid", uuid);
        tag.method_10569("clears", clears);
        tag.method_10556("open", open);
        tag.method_10556("closed", closed);
    }

    @Override
    protected void method_11014(class_2487 tag, class_7225.class_7874 registries) {
        if (tag.method_10545("raid_boss")) raidBoss = class_2960.method_12829(tag.method_10558("raid_boss"));
        if (tag.method_25928("uuid")) uuid = tag.method_25926("uuid");
        clears = tag.method_10550("clears");
        open = tag.method_10577("open");
        closed = tag.method_10577("closed");
    }
}

// Stand-in for Cobblemon Raid Dens: its blocks (raid crystal, raid home crystal) and the crystal's block entity type.
package com.necro.raid.dens.common.blocks;

import com.necro.raid.dens.common.blocks.block.RaidCrystalBlock;
import com.necro.raid.dens.common.blocks.entity.RaidCrystalBlockEntity;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2591;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public final class ModBlocks {
    public static final ModBlocks INSTANCE = new ModBlocks();

    private final class_2248 raidHomeBlock = new class_2248(true);
    private final RaidCrystalBlock raidCrystalBlock = new RaidCrystalBlock();
    private final class_2591<RaidCrystalBlockEntity> raidCrystalBlockEntity = new class_2591<>();

    private ModBlocks() {
    }

    public class_2248 getRaidHomeBlock() {
        return raidHomeBlock;
    }

    /** Puts the blocks and the block entity type in the built-in registries (same objects at every start). */
    public void register() {
        class_2378.method_10230(class_7923.field_41175, id("raid_home_block"), raidHomeBlock);
        class_2378.method_10230(class_7923.field_41175, id("raid_crystal_block"), raidCrystalBlock);
        class_2378.method_10230(class_7923.field_41181, id("raid_crystal_block_entity"), raidCrystalBlockEntity);
    }

    private static class_2960 id(String path) {
        return class_2960.method_60655("cobblemonraiddens", path);
    }
}

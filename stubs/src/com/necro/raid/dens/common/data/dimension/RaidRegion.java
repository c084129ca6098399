// Stand-in for Cobblemon Raid Dens: a raid's area in the raid dimension (its centre on the ground and its den structure).
package com.necro.raid.dens.common.data.dimension;

import com.necro.raid.dens.common.blocks.ModBlocks;
import net.minecraft.class_1297;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3218;

public record RaidRegion(class_2338 centre, class_2960 structure) {
    /** Puts the den's home crystal near the centre, where that spot is air and nothing stands on it. */
    public void placeDen(class_3218 level) {
        class_2338 home = centre.method_10069(0, 0, -3);
        if (level.method_8320(home).method_26215() && level.method_8390(class_1297.class, new class_238(home), e -> true).isEmpty())
            level.method_8652(home, ModBlocks.INSTANCE.getRaidHomeBlock().method_9564(), 3);
    }

    public class_243 getBossPos() {
        return new class_243(centre.method_10263() + 0.5, centre.method_10264(), centre.method_10260() + 8.5);
    }
}

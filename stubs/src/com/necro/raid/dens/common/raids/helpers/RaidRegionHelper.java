// Stand-in for Cobblemon Raid Dens: the raid regions in the raid dimension, 512 blocks apart along x from x 10000,
// each with a raid home crystal block near its centre.
package com.necro.raid.dens.common.raids.helpers;

import com.necro.raid.dens.common.CobblemonRaidDens;
import com.necro.raid.dens.common.data.dimension.RaidRegion;
import com.necro.raid.dens.common.dimensions.ModDimensions;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_5819;

public final class RaidRegionHelper {
    private static final Map<UUID, RaidRegion> REGIONS = new HashMap<>();
    private static int next;

    private RaidRegionHelper() {
    }

    public static RaidRegion createRegion(UUID raid, class_2960 structure, class_5819 random) {
        class_3218 level = ModDimensions.getRaidDimension(CobblemonRaidDens.server());
        if (level == null) return null;
        class_2338 centre = new class_2338(10000 + 512 * next++, class_1937.GROUND, 0);
        RaidRegion region = new RaidRegion(centre, structure);
        region.placeDen(level);
        REGIONS.put(raid, region);
        level.method_8503().print("raid region at " + centre.method_23854() + " (" + structure + ")");
        return region;
    }

    public static RaidRegion getRegion(UUID raid) {
        return REGIONS.get(raid);
    }

    public static void removeRegion(UUID raid) {
        REGIONS.remove(raid);
    }

    public static void reset() {
        REGIONS.clear();
        next = 0;
    }
}

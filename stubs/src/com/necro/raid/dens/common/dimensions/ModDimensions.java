// Stand-in for Cobblemon Raid Dens: the raid dimension (a level the host creates).
package com.necro.raid.dens.common.dimensions;

import net.minecraft.class_3218;
import net.minecraft.server.MinecraftServer;

public final class ModDimensions {
    public static final String RAID_DIMENSION = "cobblemonraiddens:raid_dimension";

    private ModDimensions() {
    }

    public static class_3218 getRaidDimension(MinecraftServer server) {
        return server == null ? null : server.level(RAID_DIMENSION);
    }
}

// Stand-in for Cobblemon Raid Dens: a raid's area in the raid dimension (its centre on the ground and its den structure).
package com.necro.raid.dens.common.data.dimension;

import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2960;

public record RaidRegion(class_2338 centre, class_2960 structure) {
    public class_243 getBossPos() {
        return new class_243(centre.method_10263() + 0.5, centre.method_10264(), centre.method_10260() + 8.5);
    }
}

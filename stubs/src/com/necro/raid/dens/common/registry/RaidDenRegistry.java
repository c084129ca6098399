// Stand-in for Cobblemon Raid Dens: the raid den structures (one arena per raid type, plus the dens named by boss files).
package com.necro.raid.dens.common.registry;

import com.necro.raid.dens.common.data.raid.RaidType;
import java.util.HashSet;
import java.util.Set;
import net.minecraft.class_2960;

public final class RaidDenRegistry {
    private static final Set<class_2960> DENS = new HashSet<>();

    private RaidDenRegistry() {
    }

    public static double getScaleModifier(class_2960 structure) {
        return 1.0;
    }

    public static boolean isNotValidStructure(class_2960 structure) {
        if (DENS.contains(structure)) return false;
        for (RaidType type : RaidType.values()) {
            if (type != RaidType.NONE
                    && structure.equals(class_2960.method_60655("cobblemonraiddens", "raid_den/" + type.method_15434() + "arena")))
                return false;
        }
        return true;
    }

    public static void addDen(class_2960 structure) {
        DENS.add(structure);
    }

    public static void clear() {
        DENS.clear();
    }
}

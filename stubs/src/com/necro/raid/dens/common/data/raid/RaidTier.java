// Stand-in for Cobblemon Raid Dens: the raid tiers one to seven star.
package com.necro.raid.dens.common.data.raid;

import java.util.Locale;
import net.minecraft.class_3542;

public enum RaidTier implements class_3542 {
    TIER_ONE, TIER_TWO, TIER_THREE, TIER_FOUR, TIER_FIVE, TIER_SIX, TIER_SEVEN;

    @Override
    public String method_15434() {
        return name().toLowerCase(Locale.ROOT);
    }

    public String getStars() {
        return "★".repeat(ordinal() + 1);
    }
}

// Stand-in for Cobblemon Raid Dens: the battle feature a raid boss uses, with its lang key.
package com.necro.raid.dens.common.data.raid;

import java.util.Locale;

public enum RaidFeature {
    DEFAULT, TERA, DYNAMAX, MEGA;

    public static String getTranslatable(RaidFeature feature) {
        return "jade.cobblemonraiddens.feature." + feature.name().toLowerCase(Locale.ROOT);
    }
}

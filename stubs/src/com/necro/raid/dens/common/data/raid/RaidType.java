// Stand-in for Cobblemon Raid Dens: the raid types (the elemental types, plus none and stellar).
package com.necro.raid.dens.common.data.raid;

import java.util.Locale;
import net.minecraft.class_3542;

public enum RaidType implements class_3542 {
    NONE, NORMAL, FIRE, WATER, GRASS, ELECTRIC, ICE, FIGHTING, POISON, GROUND, FLYING, PSYCHIC, BUG, ROCK, GHOST,
    DRAGON, DARK, STEEL, FAIRY, STELLAR;

    @Override
    public String method_15434() {
        return name().toLowerCase(Locale.ROOT);
    }
}

// Stand-in for Cobblemon Raid Dens: the per-tier raid settings (keys, clears, lobby size).
package com.necro.raid.dens.common.config;

public record TierConfig(boolean requiresKey, boolean allRequireUniqueKey, int maxClears, int maxPlayers) {
    public static final TierConfig DEFAULT = new TierConfig(false, false, 2, 4);
}

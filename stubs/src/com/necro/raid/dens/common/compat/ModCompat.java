// Stand-in for Cobblemon Raid Dens: the mods it works with, and whether they are loaded.
package com.necro.raid.dens.common.compat;

import net.fabricmc.loader.api.FabricLoader;

public enum ModCompat {
    MEGA_SHOWDOWN("mega_showdown");

    private final String modId;

    ModCompat(String modId) {
        this.modId = modId;
    }

    public boolean isLoaded() {
        return FabricLoader.getInstance().isModLoaded(modId);
    }
}

// Stand-in for Cobblemon Raid Dens: the client's copy of the raid bosses (the console host is client and server, so the same data).
package com.necro.raid.dens.common.client;

import com.necro.raid.dens.common.data.raid.RaidBoss;
import com.necro.raid.dens.common.registry.RaidRegistry;
import net.minecraft.class_2960;

public final class ClientRaidRegistry {
    private ClientRaidRegistry() {
    }

    public static RaidBoss getRaidBoss(class_2960 id) {
        return RaidRegistry.getRaidBoss(id);
    }
}

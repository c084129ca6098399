// Stand-in for Cobblemon Raid Dens: the client's copy of the raid bosses, as synced when the server starts
// (the bosses read from the data; bosses registered later at run time are not sent to the client).
package com.necro.raid.dens.common.client;

import com.necro.raid.dens.common.data.raid.RaidBoss;
import com.necro.raid.dens.common.registry.RaidRegistry;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.class_2960;

public final class ClientRaidRegistry {
    private static final Map<class_2960, RaidBoss> BOSSES = new HashMap<>();

    private ClientRaidRegistry() {
    }

    public static void sync() {
        BOSSES.clear();
        for (class_2960 id : RaidRegistry.getAll()) BOSSES.put(id, RaidRegistry.getRaidBoss(id));
    }

    public static RaidBoss getRaidBoss(class_2960 id) {
        return BOSSES.get(id);
    }
}

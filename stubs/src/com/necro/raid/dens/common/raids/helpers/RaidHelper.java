// Stand-in for Cobblemon Raid Dens: the active raids, the join requests sent to raid hosts and who cleared which raid.
package com.necro.raid.dens.common.raids.helpers;

import com.necro.raid.dens.common.blocks.entity.RaidCrystalBlockEntity;
import com.necro.raid.dens.common.raids.RaidInstance;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import net.minecraft.class_3222;

public final class RaidHelper {
    public static final Map<UUID, RaidInstance> ACTIVE_RAIDS = new LinkedHashMap<>();
    /** Raid host player → the players asking to join, in order. */
    private static final Map<UUID, List<class_3222>> REQUESTS = new HashMap<>();
    private static final Map<UUID, Set<UUID>> CLEARED = new HashMap<>();

    private RaidHelper() {
    }

    public static void initRequest(class_3222 host, RaidCrystalBlockEntity crystal) {
        REQUESTS.put(host.method_5667(), new ArrayList<>());
    }

    public static void addRequest(class_3222 host, class_3222 player) {
        List<class_3222> list = REQUESTS.computeIfAbsent(host.method_5667(), k -> new ArrayList<>());
        if (!list.contains(player)) list.add(player);
        host.method_5682().print("[" + host.method_5477().getString() + " screen] join requests: "
                + String.join(", ", list.stream().map(p -> p.method_5477().getString()).toList()));
    }

    /** Drops a host's requests; the requesting players leave the join queue. */
    public static void removeRequests(UUID host) {
        List<class_3222> list = REQUESTS.remove(host);
        if (list != null) for (class_3222 player : list) RaidJoinHelper.removeFromQueue(player.method_5667());
    }

    public static boolean hasClearedRaid(UUID raid, class_3222 player) {
        return CLEARED.getOrDefault(raid, Set.of()).contains(player.method_5667());
    }

    public static void addClearedRaid(UUID raid, UUID player) {
        CLEARED.computeIfAbsent(raid, k -> new HashSet<>()).add(player);
    }

    public static void resetClearedRaids(UUID raid) {
        CLEARED.remove(raid);
    }

    public static void reset() {
        ACTIVE_RAIDS.clear();
        REQUESTS.clear();
        CLEARED.clear();
    }
}

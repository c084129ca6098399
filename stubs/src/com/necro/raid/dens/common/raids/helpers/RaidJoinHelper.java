// Stand-in for Cobblemon Raid Dens: who takes part in which raid, and the queue of players waiting to join one.
package com.necro.raid.dens.common.raids.helpers;

import com.necro.raid.dens.common.util.ComponentUtils;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import net.minecraft.class_1799;
import net.minecraft.class_3222;

public final class RaidJoinHelper {
    private static final Map<UUID, UUID> PARTICIPANTS = new HashMap<>();
    /** Queued player → the key stack they came with (may be null). */
    private static final Map<UUID, class_1799> QUEUE = new HashMap<>();

    private RaidJoinHelper() {
    }

    /** False when the player already takes part in a raid. */
    public static boolean addParticipant(class_3222 player, UUID raid, boolean isHost, boolean message) {
        if (PARTICIPANTS.containsKey(player.method_5667())) {
            if (message) player.method_7353(ComponentUtils.getSystemMessage("message.cobblemonraiddens.raid.already_participating"), true);
            return false;
        }
        PARTICIPANTS.put(player.method_5667(), raid);
        QUEUE.remove(player.method_5667());
        return true;
    }

    public static void addToQueue(class_3222 player, class_1799 key) {
        QUEUE.put(player.method_5667(), key);
    }

    public static boolean isParticipatingOrInQueue(class_3222 player, boolean message) {
        boolean busy = PARTICIPANTS.containsKey(player.method_5667()) || QUEUE.containsKey(player.method_5667());
        if (busy && message) player.method_7353(ComponentUtils.getSystemMessage("message.cobblemonraiddens.raid.already_participating"), true);
        return busy;
    }

    public static void removeParticipants(UUID raid) {
        PARTICIPANTS.values().removeIf(raid::equals);
    }

    public static void removeFromQueue(UUID player) {
        QUEUE.remove(player);
    }

    public static void reset() {
        PARTICIPANTS.clear();
        QUEUE.clear();
    }
}

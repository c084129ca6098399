// Stand-in for Cobblemon Raid Dens: its packets to a player, printed as what that player's screen would show.
package com.necro.raid.dens.common.network;

import java.util.function.BiConsumer;
import net.minecraft.class_3222;

public final class RaidDenNetworkMessages {
    public static final BiConsumer<class_3222, Boolean> JOIN_RAID = (player, joining) ->
            player.method_5682().print(screen(player) + (joining ? "joining raid" : "raid join failed"));
    public static final BiConsumer<class_3222, String> REQUEST_PACKET = (host, name) ->
            host.method_5682().print(screen(host) + name + " wants to join your raid");

    private RaidDenNetworkMessages() {
    }

    private static String screen(class_3222 player) {
        return "[" + player.method_5477().getString() + " screen] ";
    }
}

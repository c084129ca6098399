// Stand-in for Cobblemon Raid Dens: the event posted when a player starts or joins a raid.
package com.necro.raid.dens.common.events;

import com.necro.raid.dens.common.data.raid.RaidBoss;
import net.minecraft.class_3222;

public record RaidJoinEvent(class_3222 player, boolean isHost, RaidBoss raidBoss) {
}

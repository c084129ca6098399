package io.github.callenor.raidportals.access;

import dev.ftb.mods.ftbteams.api.FTBTeamsAPI;

import java.util.UUID;

/** FTB Teams: the player ranks as an ally or better in the owner's team. */
final class FtbTeamsAccess {

    private FtbTeamsAccess() {}

    static boolean allows(UUID owner, UUID player) {
        // Only the owner's team is consulted. An owner with no team refuses everyone.
        return FTBTeamsAPI.api().getManager().getTeamForPlayerID(owner)
                .map(team -> team.getRankForPlayer(player).isAllyOrBetter())
                .orElse(false);
    }
}

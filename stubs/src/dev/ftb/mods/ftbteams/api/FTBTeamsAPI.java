// Stand-in for FTB Teams: teams read from <world>/ftb_teams.json on first use after load.
package dev.ftb.mods.ftbteams.api;

import java.nio.file.Path;
import java.util.List;
import java.util.Optional;
import java.util.UUID;
import net.fabricmc.loader.impl.ConsoleServer;

public final class FTBTeamsAPI {
    private static Path world;
    private static Team[] teams;

    public static void load(Path dir) {
        world = dir;
        teams = null;
    }

    public static FTBTeamsAPI api() {
        return new FTBTeamsAPI();
    }

    public FTBTeamsAPI getManager() {
        return this;
    }

    public Optional<Team> getTeamForPlayerID(UUID player) {
        if (teams == null) teams = ConsoleServer.readWorldJson(world, "ftb_teams.json", Team[].class);
        // Players listed as no team's owner or member get an empty result here, while FTB Teams
        // gives each known player at least a personal team.
        for (Team team : teams) if (team.getRankForPlayer(player).compareTo(Rank.MEMBER) >= 0) return Optional.of(team);
        return Optional.empty();
    }

    public record Team(UUID owner, List<UUID> members, List<UUID> allies) {
        public Rank getRankForPlayer(UUID player) {
            return player.equals(owner) ? Rank.OWNER : members.contains(player) ? Rank.MEMBER : allies.contains(player) ? Rank.ALLY : Rank.NONE;
        }
    }

    public enum Rank {
        NONE, ALLY, MEMBER, OFFICER, OWNER;

        public boolean isAllyOrBetter() {
            return this != NONE;
        }
    }
}

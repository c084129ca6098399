// Stand-in for Open Parties and Claims: parties read from <world>/opac_parties.json on first use after load.
package xaero.pac.common.server.api;

import java.nio.file.Path;
import java.util.List;
import java.util.UUID;
import net.fabricmc.loader.impl.ConsoleServer;
import net.minecraft.server.MinecraftServer;
import xaero.pac.common.server.parties.party.api.IPartyManagerAPI;
import xaero.pac.common.server.parties.party.api.IServerPartyAPI;

public final class OpenPACServerAPI {
    private static Path world;
    private static Manager manager;

    public static void load(Path dir) {
        world = dir;
        manager = null;
    }

    /**
     * Server ignored; parties come from the file load pointed at.
     */
    public static OpenPACServerAPI get(MinecraftServer server) {
        return new OpenPACServerAPI();
    }

    public IPartyManagerAPI getPartyManager() {
        if (manager == null) manager = new Manager(ConsoleServer.readWorldJson(world, "opac_parties.json", Party[].class));
        return manager;
    }

    public record Manager(Party[] parties) implements IPartyManagerAPI {
        public IServerPartyAPI getPartyByMember(UUID player) {
            for (Party party : parties) if (party.members.contains(player)) return party;
            return null;
        }
    }

    public record Party(UUID id, List<UUID> members, List<UUID> allies) implements IServerPartyAPI {
        public UUID getId() {
            return id;
        }

        /**
         * Returns the player's id itself; Open Parties and Claims returns a member-info object.
         */
        public UUID getMemberInfo(UUID player) {
            return members.contains(player) ? player : null;
        }

        public boolean isAlly(UUID party) {
            return allies.contains(party);
        }
    }
}

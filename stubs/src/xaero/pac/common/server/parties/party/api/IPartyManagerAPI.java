// Stand-in for Open Parties and Claims: the party manager.
package xaero.pac.common.server.parties.party.api;

import java.util.UUID;

public interface IPartyManagerAPI {
    IServerPartyAPI getPartyByMember(UUID player);
}

// Stand-in for Open Parties and Claims: a party.
package xaero.pac.common.server.parties.party.api;

import java.util.UUID;

public interface IServerPartyAPI {
    UUID getId();

    /** Non-null when the player is a member. */
    UUID getMemberInfo(UUID player);

    boolean isAlly(UUID party);
}

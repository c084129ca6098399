package io.github.callenor.raidportals.access;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;

import xaero.pac.common.server.api.OpenPACServerAPI;
import xaero.pac.common.server.parties.party.api.IPartyManagerAPI;
import xaero.pac.common.server.parties.party.api.IServerPartyAPI;

/**
 * Open Parties and Claims: members of the owner's party, or of a party the
 * owner's party is allied with.
 */
final class OpacAccess {

    private OpacAccess() {}

    static boolean allows(MinecraftServer server, UUID owner, UUID player) {
        IPartyManagerAPI parties = OpenPACServerAPI.get(server).getPartyManager();
        IServerPartyAPI party = parties.getPartyByMember(owner);
        // Only the owner's party counts, so an owner without one refuses every other player.
        if (party == null) return false;
        if (party.getMemberInfo(player) != null) return true;
        // Members of an allied party count too.
        IServerPartyAPI other = parties.getPartyByMember(player);
        // The alliance is checked from the owner's party toward the player's party, not the other
        // way round.
        return other != null && party.isAlly(other.getId());
    }
}

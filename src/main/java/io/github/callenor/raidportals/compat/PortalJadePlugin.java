package io.github.callenor.raidportals.compat;

import io.github.callenor.raidportals.RaidPortalEntity;

import snownee.jade.api.IWailaClientRegistration;
import snownee.jade.api.IWailaCommonRegistration;
import snownee.jade.api.IWailaPlugin;
import snownee.jade.api.WailaPlugin;

/**
 * Jade integration for the raid portal: hovering it shows the boss icon, species, raid type and
 * tier, plus a live status line (player count and time until it closes).
 */
@WailaPlugin
public class PortalJadePlugin implements IWailaPlugin {

    @Override
    public void register(IWailaCommonRegistration registration) {
        // Registered on the common side so that appendServerData runs on the server and its tag
        // reaches the client.
        registration.registerEntityDataProvider(PortalJadeProvider.INSTANCE, RaidPortalEntity.class);
    }

    @Override
    public void registerClient(IWailaClientRegistration registration) {
        // The icon and the tooltip share the same singleton as the data provider, so all three use
        // one uid.
        registration.registerEntityIcon(PortalJadeProvider.INSTANCE, RaidPortalEntity.class);
        registration.registerEntityComponent(PortalJadeProvider.INSTANCE, RaidPortalEntity.class);
    }
}

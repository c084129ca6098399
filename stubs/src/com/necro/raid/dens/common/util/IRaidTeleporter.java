// Stand-in for Cobblemon Raid Dens: what server players gain to go back from a raid.
package com.necro.raid.dens.common.util;

public interface IRaidTeleporter {
    void crd_returnHome();
}

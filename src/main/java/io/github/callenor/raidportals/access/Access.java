package io.github.callenor.raidportals.access;

import com.mojang.logging.LogUtils;

import io.github.callenor.raidportals.PortalConfig;

import java.util.UUID;
import java.util.function.BooleanSupplier;

import net.minecraft.class_2338;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;

/**
 * Who may use a portal that is listed to someone else: the owner, everyone
 * with {@link PortalConfig#PORTAL_ACCESS} on {@code everyone}, ops with
 * {@link PortalConfig#OPS_BYPASS} and, with {@link PortalConfig#PORTAL_ACCESS}
 * on {@code claims}, the members of the owner's team, party or claim.
 */
public final class Access {

    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Optional claim mods are probed once, by name, without being initialised. A missing mod
     * leaves its flag false.
     */
    private static final boolean FTB_TEAMS = present("dev.ftb.mods.ftbteams.api.FTBTeamsAPI");
    private static final boolean OPAC = present("xaero.pac.common.server.api.OpenPACServerAPI");
    private static final boolean FLAN = present("io.github.flemmli97.flan.api.ClaimHandler");

    private Access() {}

    /**
     * Whether the player may use this portal.
     *
     * @param ownerRestricted whether the portal is listed to the owner at all
     * @param owner the owner, null when it has none
     * @param anchor the portal spot, to know which claim it sits in
     */
    public static boolean mayUse(class_3222 player, boolean ownerRestricted, UUID owner, class_2338 anchor) {
        // Unrestricted portals, portals without an owner and the owner's own portals pass before
        // any config is read.
        if (!ownerRestricted || owner == null || owner.equals(player.method_5667())) return true;
        String mode = PortalConfig.PORTAL_ACCESS.get();
        if (mode.equals("everyone")) return true;
        if (PortalConfig.OPS_BYPASS.get() && player.method_5687(2)) return true;
        if (!mode.equals("claims")) return false;

        MinecraftServer server = player.method_5682();
        // The helper classes are only referenced inside lambdas behind the flags, so an absent
        // mod's classes are never loaded. The first mod that allows wins.
        if (FTB_TEAMS && attempt(() -> FtbTeamsAccess.allows(owner, player.method_5667()))) return true;
        // Open Parties and Claims is only asked when there is a server to look it up on.
        if (OPAC && server != null && attempt(() -> OpacAccess.allows(server, owner, player.method_5667()))) return true;
        return FLAN && attempt(() -> FlanAccess.allows(player, owner, anchor));
    }

    /** A claim mod that throws counts as a refusal; the error is logged. */
    private static boolean attempt(BooleanSupplier check) {
        try {
            return check.getAsBoolean();
        } catch (RuntimeException | LinkageError e) {
            LOGGER.warn("A claim mod could not be asked who may use a portal", e);
            return false;
        }
    }

    private static boolean present(String className) {
        try {
            // Passing false loads the class without running its static initialisers.
            Class.forName(className, false, Access.class.getClassLoader());
            return true;
        } catch (ClassNotFoundException | LinkageError e) {
            return false;
        }
    }
}

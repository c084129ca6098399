package io.github.callenor.raidportals.access;

import io.github.flemmli97.flan.api.ClaimHandler;
import io.github.flemmli97.flan.api.data.IPermissionContainer;
import io.github.flemmli97.flan.api.permission.BuiltinPermission;
import io.github.flemmli97.flan.claim.Claim;

import java.util.UUID;

import net.minecraft.class_2338;
import net.minecraft.class_3222;

/**
 * Flan: the portal sits in a claim of the owner and the player may interact
 * with blocks there.
 */
final class FlanAccess {

    private FlanAccess() {}

    static boolean allows(class_3222 player, UUID owner, class_2338 pos) {
        IPermissionContainer container = ClaimHandler.getPermissionStorage(player.method_51469()).getForPermissionCheck(pos);
        // All three must hold. The container is a claim rather than some other permission
        // container, its owner is the portal's owner, and the player may interact with blocks at
        // the spot.
        return container instanceof Claim claim
                && owner.equals(claim.getOwner())
                && container.canInteract(player, BuiltinPermission.INTERACTBLOCK, pos, false);
    }
}

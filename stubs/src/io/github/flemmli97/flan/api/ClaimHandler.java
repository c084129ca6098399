// Stand-in for Flan: claims read from <world>/flan_claims.json on first use after load.
package io.github.flemmli97.flan.api;

import io.github.flemmli97.flan.api.data.IPermissionContainer;
import io.github.flemmli97.flan.claim.Claim;
import java.nio.file.Path;
import net.fabricmc.loader.impl.ConsoleServer;
import net.minecraft.class_2338;
import net.minecraft.class_3218;

public final class ClaimHandler {
    /**
     * Unclaimed spots allow everything here, whereas Flan applies its configured global
     * permissions there.
     */
    private static final IPermissionContainer GLOBAL = (player, permission, pos, message) -> true;
    private static Path world;
    private static Claim[] claims;

    public static void load(Path dir) {
        world = dir;
        claims = null;
    }

    public static Storage getPermissionStorage(class_3218 level) {
        if (claims == null) claims = ConsoleServer.readWorldJson(world, "flan_claims.json", Claim[].class);
        return new Storage(level.method_27983().method_29177().toString());
    }

    public record Storage(String level) {
        public IPermissionContainer getForPermissionCheck(class_2338 pos) {
            for (Claim claim : claims) if (claim.covers(level, pos)) return claim;
            return GLOBAL;
        }
    }
}

// Stand-in for Flan: a claim over the columns from..to [x, z] of a level, with its owner and trusted players.
package io.github.flemmli97.flan.claim;

import io.github.flemmli97.flan.api.data.IPermissionContainer;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

public record Claim(String level, UUID owner, int[] from, int[] to, Map<UUID, List<String>> trusted) implements IPermissionContainer {
    public UUID getOwner() {
        return owner;
    }

    public boolean covers(String level, class_2338 pos) {
        int x = pos.method_10263(), z = pos.method_10260();
        return this.level.equals(level) && x >= Math.min(from[0], to[0]) && x <= Math.max(from[0], to[0])
                && z >= Math.min(from[1], to[1]) && z <= Math.max(from[1], to[1]);
    }

    /**
     * The message flag is ignored here, while Flan tells a denied player why when it is true.
     */
    public boolean canInteract(class_3222 player, class_2960 permission, class_2338 pos, boolean message) {
        return player.method_5667().equals(owner) || trusted.getOrDefault(player.method_5667(), List.of()).contains(permission.method_12832());
    }
}

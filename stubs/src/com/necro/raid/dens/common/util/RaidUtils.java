// Stand-in for Cobblemon Raid Dens: raid dimension and key checks, and the teleports into a raid and home again.
package com.necro.raid.dens.common.util;

import com.necro.raid.dens.common.data.dimension.RaidRegion;
import com.necro.raid.dens.common.dimensions.ModDimensions;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public final class RaidUtils {
    private record Home(class_3218 level, class_243 pos, float yaw, float pitch) {
    }

    private static final Map<UUID, Home> HOMES = new HashMap<>();

    private RaidUtils() {
    }

    public static boolean isRaidDimension(class_1937 level) {
        return level != null && level.method_27983().method_29177().toString().equals(ModDimensions.RAID_DIMENSION);
    }

    public static boolean isRaidDenKey(class_1799 stack) {
        return !stack.method_7960() && String.valueOf(stack.method_7909()).equals("cobblemonraiddens:raid_den_key");
    }

    public static void teleportPlayerToRaid(class_3222 player, MinecraftServer server, RaidRegion region) {
        class_3218 raidLevel = ModDimensions.getRaidDimension(server);
        if (raidLevel == null) return;
        if (!isRaidDimension(player.method_37908())) {
            HOMES.put(player.method_5667(), new Home(player.method_51469(), player.method_19538(), player.method_36454(), player.method_36455()));
        }
        class_2338 c = region.centre();
        region.placeDen(raidLevel);
        player.method_14251(raidLevel, c.method_10263() + 0.5, c.method_10264(), c.method_10260() + 0.5, 0f, 0f);
        server.print(player.method_5477().getString() + " teleported to the raid at " + player.method_24515().method_23854());
    }

    public static void returnHome(class_3222 player) {
        MinecraftServer server = player.method_5682();
        Home home = HOMES.remove(player.method_5667());
        if (home == null || server.level(home.level().method_27983().method_29177().toString()) != home.level()) {
            home = new Home(server.level("minecraft:overworld"), new class_243(0.5, class_1937.GROUND, 0.5), 0f, 0f);
        }
        player.method_14251(home.level(), home.pos().field_1352, home.pos().field_1351, home.pos().field_1350, home.yaw(), home.pitch());
        server.print(player.method_5477().getString() + " returned home to " + player.method_24515().method_23854() + " in " + home.level());
    }

    public static void reset() {
        HOMES.clear();
    }
}

// Stand-in for Minecraft's server level.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    public class_3218(MinecraftServer server, class_2960 id, class_2874 dimensionType, class_2960 biome) {
        super(server, id, dimensionType, biome);
    }

    /**
     * Prints instead of sending to players and returns count.
     */
    public <T> int method_14199(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        method_8503().print(particle + " at " + class_2338.method_49638(new class_243(x, y, z)).method_23854());
        return count;
    }
}

// Stand-in for Minecraft's command source: the server console or a player, with a permission level.
package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.function.Supplier;
import net.minecraft.server.MinecraftServer;

public class class_2168 {
    private final MinecraftServer server;
    private final class_3222 player;
    private final int permission;

    public class_2168(MinecraftServer server, class_3222 player, int permission) {
        this.server = server;
        this.player = player;
        this.permission = permission;
    }

    public boolean method_9259(int level) {
        return permission >= level;
    }

    public class_3222 method_9207() throws CommandSyntaxException {
        if (player == null) throw new CommandSyntaxException("A player is required to run this command here");
        return player;
    }

    public MinecraftServer method_9211() {
        return server;
    }

    /**
     * The broadcast flag is ignored and the text goes to the server print; in Minecraft it also
     * decides whether operators are told.
     */
    public void method_9226(Supplier<class_2561> message, boolean broadcast) {
        server.print(name() + message.get().getString());
    }

    public void method_9213(class_2561 message) {
        server.print(name() + "error: " + message.getString());
    }

    private String name() {
        return player == null ? "[console] " : "[" + player.method_5477().getString() + "] ";
    }
}

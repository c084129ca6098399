// Stand-in for Minecraft's server: its levels, players, tick count, data resources; it prints to standard output.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import net.minecraft.class_1937;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3300;
import net.minecraft.class_3324;
import net.minecraft.class_5321;

public class MinecraftServer {
    private final Map<class_5321<class_1937>, class_3218> levels = new LinkedHashMap<>();
    private final class_3324 players = new class_3324();
    private final class_3300 resources;
    private int tickCount;

    public MinecraftServer(Path world) {
        this.resources = new class_3300(world.resolve("data"));
    }

    public void addLevel(class_3218 level) {
        levels.put(level.method_27983(), level);
    }

    public int method_3780() { return tickCount; }
    public class_3324 method_3760() { return players; }
    public Set<class_5321<class_1937>> method_29435() { return levels.keySet(); }
    public Iterable<class_3218> method_3738() { return new ArrayList<>(levels.values()); }
    public class_3300 method_34864() { return resources; }

    /** The level with this id, or null. */
    public class_3218 level(String id) {
        for (class_3218 level : levels.values()) if (level.method_27983().method_29177().equals(class_2960.method_60654(id))) return level;
        return null;
    }

    public List<class_3218> levels() {
        return new ArrayList<>(levels.values());
    }

    public void print(String line) {
        System.out.println(line);
    }

    /** One server tick: every level ticks; the host then fires the end-of-tick event. */
    public void tick() {
        tickCount++;
        for (class_3218 level : levels()) level.tick();
    }
}

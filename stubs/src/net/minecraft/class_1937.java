// Stand-in for Minecraft's level: a flat world (solid below y 64, air above, a roof from y 128 where
// the dimension has a ceiling), one biome, the blocks set on it, its entities, time and random.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import net.minecraft.server.MinecraftServer;

public abstract class class_1937 {
    public static final int GROUND = 64;
    public static final int ROOF = 128;
    /**
     * Always false here; the game's client level has it true.
     */
    public final boolean field_9236 = false;
    private final MinecraftServer server;
    private final class_5321<class_1937> key;
    private final class_2874 dimensionType;
    private final class_6880<class_1959> biome;
    private final class_5819 random;
    private final Map<class_2338, class_2680> blocks = new HashMap<>();
    protected final List<class_1297> entities = new ArrayList<>();
    private long gameTime;

    protected class_1937(MinecraftServer server, class_2960 id, class_2874 dimensionType, class_2960 biome) {
        this.server = server;
        this.key = class_5321.method_29179(class_7924.field_41223, id);
        this.dimensionType = dimensionType;
        this.biome = new class_6880<>(class_5321.method_29179(class_7924.field_41236, biome));
        this.random = new class_5819(id.hashCode());
    }

    public MinecraftServer method_8503() { return server; }
    public class_5321<class_1937> method_27983() { return key; }
    public class_2874 method_8597() { return dimensionType; }
    public class_5819 method_8409() { return random; }
    public long method_8510() { return gameTime; }
    public void setGameTime(long time) { gameTime = time; }
    public class_6880<class_1959> method_23753(class_2338 pos) { return biome; }
    public class_3610 method_8316(class_2338 pos) { return new class_3610(); }
    public int method_31600() { return dimensionType.comp_643() ? 256 : 320; }
    public int method_31607() { return dimensionType.comp_643() ? 0 : -64; }
    public class_7225.class_7874 method_30349() { return class_7225.class_7874.INSTANCE; }
    /**
     * Fixed at 0, while the game darkens the sky by time of day and weather.
     */
    public int method_8594() { return 0; }

    public class_2680 method_8320(class_2338 pos) {
        class_2680 set = blocks.get(pos);
        if (set != null) return set;
        int y = pos.method_10264();
        if (y < method_31607() || y >= method_31600()) return class_2246.field_10124.method_9564();
        if (y < GROUND) return class_2246.field_10340.method_9564();
        return dimensionType.comp_643() && y >= ROOF ? class_2246.field_9987.method_9564() : class_2246.field_10124.method_9564();
    }

    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        // Flags are ignored, nothing outside build height is refused and no neighbours or block
        // entities change, unlike the game; the result is always true.
        blocks.put(pos, state);
        return true;
    }

    /** Loaded: within build height and 160 blocks of a player in this level. */
    public boolean method_22340(class_2338 pos) {
        if (pos.method_10264() < method_31607() || pos.method_10264() >= method_31600()) return false;
        for (class_1657 player : method_18456()) {
            if (Math.abs(player.method_23317() - pos.method_10263()) <= 160 && Math.abs(player.method_23321() - pos.method_10260()) <= 160)
                return true;
        }
        return false;
    }

    public boolean method_8477(class_2338 pos) {
        return method_22340(pos);
    }

    /** The first air above the highest solid block of the column. */
    public int method_8624(class_2902.class_2903 type, int x, int z) {
        // The heightmap type is ignored; the game keeps a separate height per type.
        for (int y = method_31600() - 1; y >= method_31607(); y--) {
            if (!method_8320(new class_2338(x, y, z)).method_26215()) return y + 1;
        }
        return method_31607();
    }

    /** Sky light only: full where the sky is seen, none below the surface or without skylight. */
    public int method_22335(class_2338 pos, int skyDarken) {
        if (!dimensionType.comp_642()) return 0;
        return pos.method_10264() >= method_8624(class_2902.class_2903.field_13203, pos.method_10263(), pos.method_10260()) ? 15 - skyDarken : 0;
    }

    public boolean method_8649(class_1297 entity) {
        // Duplicates are not refused, while the game rejects an entity whose UUID is already in
        // the level.
        entities.add(entity);
        server.print("added " + entity);
        return true;
    }

    void entityRemoved(class_1297 entity) {
        if (entities.remove(entity)) server.print("removed " + entity);
    }

    public List<class_1297> entities() {
        return entities;
    }

    @SuppressWarnings("unchecked")
    public <T extends class_1297> List<T> method_18198(class_1299<T> type, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (class_1297 e : entities) if (e.method_5864() == type && filter.test((T) e)) found.add((T) e);
        return found;
    }

    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (class_1297 e : entities)
            if (type.isInstance(e) && e.method_5829().method_994(box) && filter.test(type.cast(e))) found.add(type.cast(e));
        return found;
    }

    public <T extends class_1297> List<T> method_18467(Class<T> type, class_238 box) {
        return method_8390(type, box, e -> true);
    }

    public List<class_3222> method_18456() {
        List<class_3222> here = new ArrayList<>();
        for (class_3222 p : server.method_3760().method_14571()) if (p.method_37908() == this) here.add(p);
        return here;
    }

    /**
     * The flag is ignored and no player is skipped, while the game leaves out spectators and,
     * depending on the flag, creative players.
     */
    public class_1657 method_18459(double x, double y, double z, double distance, boolean creativeOnly) {
        class_1657 nearest = null;
        double best = distance < 0 ? Double.MAX_VALUE : distance * distance;
        for (class_3222 p : method_18456()) {
            double d = p.method_19538().method_1025(new class_243(x, y, z));
            if (d < best) {
                best = d;
                nearest = p;
            }
        }
        return nearest;
    }

    public void method_8396(class_1657 except, class_2338 pos, class_3417 sound, class_3419 source, float volume, float pitch) {
        server.print("sound " + sound.name() + " at " + pos.method_23854());
    }

    /** One tick: time moves on and every entity ticks. */
    public void tick() {
        gameTime++;
        for (class_1297 entity : new ArrayList<>(entities)) if (!entity.method_31481()) entity.method_5773();
    }

    @Override
    public String toString() {
        return key.method_29177().toString();
    }
}

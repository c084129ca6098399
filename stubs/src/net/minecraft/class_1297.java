// Stand-in for Minecraft's entity: position, rotation, synched data, save and load, removal.
package net.minecraft;

import java.util.UUID;
import net.minecraft.server.MinecraftServer;

public abstract class class_1297 {
    private static int nextId;
    private final class_1299<?> type;
    private final int id = ++nextId;
    private class_1937 level;
    private UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private float yRot, xRot;
    private class_5529 removal;
    public float field_5982, field_6004;
    public boolean field_5960;
    protected final class_5819 field_5974 = class_5819.method_43047();
    protected final class_2945 field_6011;

    public class_1297(class_1299<?> type, class_1937 level) {
        this.type = type;
        this.level = level;
        class_2945.class_9222 builder = new class_2945.class_9222();
        method_5693(builder);
        field_6011 = builder.method_56916();
    }

    protected abstract void method_5693(class_2945.class_9222 builder);

    protected abstract void method_5749(class_2487 tag);

    protected abstract void method_5652(class_2487 tag);

    public void method_5773() {
        // Unlike the game's tick, this only stores the previous rotation; nothing moves, falls or
        // burns.
        field_5982 = yRot;
        field_6004 = xRot;
    }

    public class_1299<?> method_5864() { return type; }
    public int method_5628() { return id; }
    public UUID method_5667() { return uuid; }
    public class_1937 method_37908() { return level; }
    public MinecraftServer method_5682() { return level.method_8503(); }
    public double method_23317() { return x; }
    public double method_23318() { return y; }
    public double method_23321() { return z; }
    public float method_36454() { return yRot; }
    public float method_36455() { return xRot; }
    public float method_17682() { return type.height(); }
    public class_243 method_19538() { return new class_243(x, y, z); }
    public class_2338 method_24515() { return class_2338.method_49638(method_19538()); }
    public int method_31477() { return (int) Math.floor(x); }
    public int method_31478() { return (int) Math.floor(y); }
    public int method_31479() { return (int) Math.floor(z); }
    public boolean method_31481() { return removal != null; }
    public boolean method_5805() { return removal == null; }
    /**
     * Ignored here, while the game records the flag in the entity's synched data.
     */
    public void method_5875(boolean noGravity) { }
    public class_5819 method_59922() { return field_5974; }
    public void method_5826(UUID uuid) { this.uuid = uuid; }

    public class_243 method_33571() {
        return new class_243(x, y + type.height() * 0.9, z);
    }

    public class_238 method_5829() {
        double w = type.width() / 2;
        return new class_238(x - w, y, z - w, x + w, y + type.height(), z + w);
    }

    public void method_5808(double x, double y, double z, float yaw, float pitch) {
        this.x = x;
        this.y = y;
        this.z = z;
        field_5982 = yRot = yaw;
        field_6004 = xRot = pitch;
    }

    /** Moves the entity into another level (the host keeps players by their level). */
    protected void setLevel(class_1937 level) {
        this.level = level;
    }

    public class_243 method_5631(float pitch, float yaw) {
        double f = Math.toRadians(pitch), g = Math.toRadians(-yaw);
        return new class_243(Math.sin(g) * Math.cos(f), -Math.sin(f), Math.cos(g) * Math.cos(f));
    }

    public class_243 method_5720() {
        return method_5631(xRot, yRot);
    }

    public void method_31472() {
        method_5650(class_5529.field_26999);
    }

    public void method_5650(class_5529 reason) {
        if (removal != null) return;
        removal = reason;
        level.entityRemoved(this);
    }

    public class_2561 method_5477() {
        return class_2561.method_43470(String.valueOf(type));
    }

    public class_2561 method_5476() {
        return method_5477();
    }

    public boolean method_5687(int level) {
        return false;
    }

    public boolean method_5727(double camX, double camY, double camZ) {
        // A fixed 128-block radius, while the game scales the distance by bounding box size and
        // view settings.
        double dx = x - camX, dy = y - camY, dz = z - camZ;
        return dx * dx + dy * dy + dz * dz < 128 * 128;
    }

    public class_1269 method_5688(class_1657 player, class_1268 hand) { return class_1269.field_5811; }
    public boolean method_5698(class_1297 attacker) { return false; }
    public boolean method_5643(class_1282 source, float amount) { return false; }
    public boolean method_5679(class_1282 source) { return false; }
    public boolean method_5863() { return false; }
    public boolean method_49108() { return false; }
    public boolean method_30948() { return false; }
    public boolean method_5810() { return false; }
    public void method_5697(class_1297 entity) { }
    public void method_5762(double x, double y, double z) { }
    public class_3619 method_5657() { return class_3619.field_15974; }
    public boolean method_5696() { return false; }
    public boolean method_31746() { return true; }

    /** Saves position, rotation, id and the entity's own data. */
    public class_2487 method_5647(class_2487 tag) {
        // The game writes Pos, Motion and Rotation lists and more fields; these flat x, y, z, yaw
        // and pitch keys are read back only by method_5651.
        tag.method_10549("x", x);
        tag.method_10549("y", y);
        tag.method_10549("z", z);
        tag.method_10548("yaw", yRot);
        tag.method_10548("pitch", xRot);
        tag.method_25927("UUID", uuid);
        method_5652(tag);
        return tag;
    }

    public void method_5651(class_2487 tag) {
        method_5808(tag.method_10574("x"), tag.method_10574("y"), tag.method_10574("z"), tag.method_10583("yaw"), tag.method_10583("pitch"));
        uuid = tag.method_25926("UUID");
        method_5749(tag);
    }

    @Override
    public String toString() {
        return type + " at " + method_24515().method_23854();
    }

    public enum class_5529 {
        field_26998, field_26999, field_27002;

        public boolean method_31486() {
            return this != field_27002;
        }
    }
}

// Stand-in for Minecraft's axis-aligned box.
package net.minecraft;

/**
 * Keeps the values as given; Minecraft's box sorts each corner pair so no min exceeds its max.
 */
public record class_238(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
    public class_238(class_2338 pos) {
        this(pos.method_10263(), pos.method_10264(), pos.method_10260(), pos.method_10263() + 1, pos.method_10264() + 1, pos.method_10260() + 1);
    }

    public class_238 method_1014(double d) {
        return new class_238(minX - d, minY - d, minZ - d, maxX + d, maxY + d, maxZ + d);
    }

    public boolean method_994(class_238 o) {
        return minX < o.maxX && maxX > o.minX && minY < o.maxY && maxY > o.minY && minZ < o.maxZ && maxZ > o.minZ;
    }

    public double method_49271(class_243 p) {
        double x = Math.max(Math.max(minX - p.field_1352, p.field_1352 - maxX), 0);
        double y = Math.max(Math.max(minY - p.field_1351, p.field_1351 - maxY), 0);
        double z = Math.max(Math.max(minZ - p.field_1350, p.field_1350 - maxZ), 0);
        return x * x + y * y + z * z;
    }
}

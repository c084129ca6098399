// Stand-in for Minecraft's NBT helpers: UUIDs as four ints.
package net.minecraft;

import java.util.UUID;

public final class class_2512 {
    public static class_2495 method_25929(UUID id) {
        long most = id.getMostSignificantBits(), least = id.getLeastSignificantBits();
        return new class_2495(new int[]{(int) (most >> 32), (int) most, (int) (least >> 32), (int) least});
    }

    /**
     * Lacks Minecraft's IllegalArgumentException checks for tag type and length four.
     */
    public static UUID method_25930(class_2520 tag) {
        int[] v = ((class_2495) tag).values();
        return new UUID((long) v[0] << 32 | (v[1] & 0xFFFFFFFFL), (long) v[2] << 32 | (v[3] & 0xFFFFFFFFL));
    }
}

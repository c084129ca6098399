// Stand-in for Minecraft's math helpers.
package net.minecraft;

public final class class_3532 {
    public static float method_15363(float value, float min, float max) {
        return value < min ? min : Math.min(value, max);
    }

    public static float method_16439(float delta, float start, float end) {
        return start + delta * (end - start);
    }

    public static float method_17821(float delta, float start, float end) {
        float diff = end - start;
        while (diff < -180f) diff += 360f;
        while (diff >= 180f) diff -= 360f;
        return start + delta * diff;
    }
}

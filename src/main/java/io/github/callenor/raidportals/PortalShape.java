package io.github.callenor.raidportals;

import net.minecraft.class_243;
import net.minecraft.class_3532;

/**
 * Geometry shared by portal entities: the rift normal, its plane basis and the aim toward a target,
 * kept in one place so every user agrees. The animation controller also reads {@link #getTier()} through this
 * interface.
 */
public interface PortalShape {

    /** Pitch clamp (deg) for aims above the horizon. */
    float MIN_UP = 6f;
    /**
     * Upper pitch bound of the same clamp, in degrees.
     */
    float MAX_UP = 70f;

    /** Outward unit normal of the portal rift. */
    class_243 portalNormal();

    /** Model scale, to place looking points just in front of the rift. */
    float portalScale();

    /** The tier palette. */
    PortalPalette getPalette();

    /** The portal's tier, 1..7; picks the model and the idle animation. */
    int getTier();

    /** True while the close animation is playing. */
    default boolean isClosing() {
        return false;
    }

    /** Two unit vectors forming the rift-plane basis (u = lateral right, v = lateral up). */
    static class_243[] axes(class_243 n) {
        // When n is almost vertical (|y| > 0.99), the x axis is used as the helper instead, so the
        // helper is never nearly parallel to n.
        class_243 up = Math.abs(n.field_1351) > 0.99 ? new class_243(1, 0, 0) : new class_243(0, 1, 0);
        class_243 u = up.method_1036(n).method_1029();
        class_243 v = n.method_1036(u).method_1029();
        return new class_243[]{u, v};
    }

    /**
     * {yaw, pitch} (Minecraft convention, negative pitch = up) of the ray from {@code from} aimed at
     * {@code target}. Above the horizon the aim is clamped to [MIN_UP, MAX_UP]; between 0 and -10 degrees
     * it eases into the raw aim, below that the raw aim is used.
     */
    static float[] rotationToward(class_243 from, class_243 target) {
        class_243 d = target.method_1020(from);
        // A target on top of the origin gives {0, 0} instead of an undefined direction.
        if (d.method_1027() < 1.0E-6) {
            return new float[]{0f, 0f};
        }
        float yaw = (float) Math.toDegrees(Math.atan2(-d.field_1352, d.field_1350));
        float raw = (float) Math.toDegrees(Math.atan2(d.field_1351,
                Math.sqrt(d.field_1352 * d.field_1352 + d.field_1350 * d.field_1350)));
        float pitch;
        if (raw <= -10f) {
            pitch = raw; // well below the horizon
        } else if (raw >= 0f) {
            pitch = class_3532.method_15363(raw, MIN_UP, MAX_UP); // above horizon
        } else {
            // S-curve from raw=0 (MIN_UP) to raw=-10 (raw): smoothing the 0 break
            float t = (raw + 10f) / 10f;
            float s = t * t * (3f - 2f * t);
            pitch = class_3532.method_16439(s, raw, MIN_UP);
        }
        // Inside this method a positive pitch means up, so it is negated to match the Minecraft
        // convention.
        return new float[]{yaw, -pitch};
    }
}

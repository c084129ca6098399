package io.github.callenor.raidportals.client;

import io.github.callenor.raidportals.PortalEffects;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_3532;

/**
 * How strongly the glow of a portal is drawn, shared by the layers that
 * paint it. The glow follows how dark the place is and eases toward it over
 * time.
 */
final class PortalView {
    /** Time constant of the easing toward the target glow. */
    private static final float GLOW_SECONDS = 1.5F;

    private static final float MIN_GLOW = 0.10F;

    /** Glow ceiling when no shader pack is in use. */
    private static final float MAX_GLOW_WITHOUT_SHADERS = 0.5F;

    /** One view per portal, with weak keys so views go away with their entities. */
    private static final Map<class_1297, PortalView> VIEWS = new WeakHashMap<>();

    float glow;

    private long updated = -1L;

    private PortalView() {}

    static PortalView of(class_1297 portal) {
        PortalView view = VIEWS.computeIfAbsent(portal, key -> new PortalView());

        // Already updated at this instant.
        long now = System.nanoTime();
        if (now == view.updated) return view;
        // On the first update the elapsed time counts as huge, so the glow jumps straight to its
        // target.
        float seconds = view.updated < 0 ? Float.MAX_VALUE
                : Math.min((now - view.updated) / 1e9F, 1.0F);
        view.updated = now;

        class_243 center = PortalEffects.center(portal);
        view.light(portal.method_37908(), center, seconds);
        return view;
    }

    /** The darker the place, the stronger the glow. */
    private void light(class_1937 level, class_243 center, float seconds) {
        int light = level.method_22335(class_2338.method_49638(center), level.method_8594());
        float dark = 1.0F - class_3532.method_15363(light / 15.0F, 0.0F, 1.0F);
        // This is a smoothstep over dark values from 0.15 to 0.85. Full light gives MIN_GLOW and
        // full darkness gives 1.
        float t = class_3532.method_15363((dark - 0.15F) / 0.70F, 0.0F, 1.0F);
        float target = Math.max(MIN_GLOW, t * t * (3.0F - 2.0F * t));

        // Ease toward the target instead of jumping with the light level.
        target *= Shaders.active() ? 1.0F : MAX_GLOW_WITHOUT_SHADERS;
        // After 0.1 s the glow covers about 6.5% of the gap to its target. A gap of one second or
        // more closes it at once.
        float step = seconds >= 1.0F ? 1.0F : 1.0F - (float) Math.exp(-seconds / GLOW_SECONDS);
        glow += (target - glow) * step;
    }
}

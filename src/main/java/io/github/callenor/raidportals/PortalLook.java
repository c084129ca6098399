package io.github.callenor.raidportals;

import net.minecraft.class_1297;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;

/**
 * Maps a tier to a portal MODEL and its idle ANIMATION, and wires that onto a portal.
 */
public final class PortalLook {

    /**
     * Plays once and holds the last frame, so a closing portal does not snap back to its idle
     * loop.
     */
    private static final RawAnimation CLOSE =
            RawAnimation.begin().thenPlayAndHold("animation.ultra_wormhole.close");

    /** Length of the close animation in ticks (11.5 s). */
    public static final int CLOSE_TICKS = 230;

    private PortalLook() {}

    /**
     * Which portal MODEL a tier wears, 1..7: tiers 1..4 share model 1, tiers 5..7 have their own.
     */
    public static int modelFor(int tier) {
        // For example, tier 3 gives 1, tier 6 gives 6, and tier 9 gives 7. A tier of 0 or below
        // also gives model 1.
        return tier <= 4 ? 1 : Math.min(7, tier);
    }

    /**
     * Which IDLE LOOP a tier wears:
     *   - tier 1..2 : idle_calm
     *   - tier 3..5 : idle
     *   - tier 6..7 : idle_surge
     */
    private static RawAnimation idleFor(int tier) {
        // Tiers outside 1..7 fall into the nearest band.
        String idle = tier <= 2 ? "animation.ultra_wormhole.idle_calm"
                : tier >= 6 ? "animation.ultra_wormhole.idle_surge"
                : "animation.ultra_wormhole.idle";
        return RawAnimation.begin().thenLoop(idle);
    }

    /**
     * GeckoLib controller shared by every portal entity. Plays the close animation once a portal starts
     * closing, otherwise the tier's idle loop.
     */
    public static <E extends class_1297 & PortalShape & GeoEntity> AnimationController<E> controller(E portal) {
        // The handler is re-evaluated on every animation update, so the switch to CLOSE follows
        // isClosing right away; 5 is the transition length in ticks.
        return new AnimationController<>(portal, "portal", 5, state -> {
            state.setAnimation(portal.isClosing() ? CLOSE : idleFor(portal.getTier()));
            return PlayState.CONTINUE;
        });
    }
}

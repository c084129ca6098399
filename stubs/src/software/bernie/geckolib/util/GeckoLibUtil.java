// Stand-in for GeckoLib: makes instance caches.
package software.bernie.geckolib.util;

import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;

public final class GeckoLibUtil {
    /**
     * One cache kind, unlike GeckoLib.
     */
    public static AnimatableInstanceCache createInstanceCache(Object animatable) {
        return new AnimatableInstanceCache(animatable);
    }
}

// Stand-in for GeckoLib: per-animatable cache holding its controllers, built once on first use.
package software.bernie.geckolib.animatable.instance;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animation.AnimatableManager;

public class AnimatableInstanceCache {
    private final Object animatable;
    private AnimatableManager manager;

    public AnimatableInstanceCache(Object animatable) {
        this.animatable = animatable;
    }

    /**
     * One manager only; GeckoLib's cache keeps one per unique id.
     */
    public AnimatableManager getManager() {
        if (manager == null) {
            manager = new AnimatableManager();
            ((GeoEntity) animatable).registerControllers(manager.new ControllerRegistrar());
        }
        return manager;
    }
}

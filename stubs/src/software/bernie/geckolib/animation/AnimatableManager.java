// Stand-in for GeckoLib: the controllers of one animatable.
package software.bernie.geckolib.animation;

import java.util.ArrayList;
import java.util.List;

public class AnimatableManager {
    /**
     * Duplicate names kept; GeckoLib maps controllers by name.
     */
    private final List<AnimationController<?>> controllers = new ArrayList<>();

    public List<AnimationController<?>> controllers() {
        return controllers;
    }

    public class ControllerRegistrar {
        public ControllerRegistrar add(AnimationController<?> controller) {
            controllers.add(controller);
            return this;
        }
    }
}

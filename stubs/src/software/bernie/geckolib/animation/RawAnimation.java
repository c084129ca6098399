// Stand-in for GeckoLib: a chain of named animation stages.
package software.bernie.geckolib.animation;

import java.util.ArrayList;
import java.util.List;

public record RawAnimation(List<String> names) {
    public static RawAnimation begin() {
        return new RawAnimation(new ArrayList<>());
    }

    public RawAnimation thenLoop(String name) {
        names.add(name);
        return this;
    }

    /**
     * Hold is lost; GeckoLib stores loop types.
     */
    public RawAnimation thenPlayAndHold(String name) {
        return thenLoop(name);
    }
}

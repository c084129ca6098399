// Stand-in for GeckoLib: what a controller handler sets.
package software.bernie.geckolib.animation;

public class AnimationState<T> {
    RawAnimation animation;

    public void setAnimation(RawAnimation animation) {
        this.animation = animation;
    }
}

// Stand-in for GeckoLib: a named controller whose handler picks the animation on each update.
package software.bernie.geckolib.animation;

public class AnimationController<T> {
    private final AnimationStateHandler<T> handler;

    public AnimationController(T animatable, String name, int transitionTicks, AnimationStateHandler<T> handler) {
        this.handler = handler;
    }

    /** Runs the handler: the animation it set, or null when it stopped. */
    public RawAnimation process() {
        AnimationState<T> state = new AnimationState<>();
        return handler.handle(state) == PlayState.STOP ? null : state.animation;
    }

    public interface AnimationStateHandler<A> {
        PlayState handle(AnimationState<A> state);
    }
}

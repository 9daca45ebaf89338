/*
 * Relays each ValueAnimator frame to an AnimationValueSink, unboxing the animated value as a
 * Float, so the animator must produce float values.
 */
package unnamed;

import android.animation.ValueAnimator;

public final class AnimationUpdateForwarder implements ValueAnimator.AnimatorUpdateListener {
    public final AnimationValueSink target;

    public AnimationUpdateForwarder(AnimationValueSink target) {
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        AnimationValueSink sink = this.target;
        sink.onValueUpdate((Float) animator.getAnimatedValue());
    }
}

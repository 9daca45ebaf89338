/*
 * Forwards each ValueAnimator frame's animated value to an AnimationValueSink, casting it to
 * Float, so an animator producing non-Float values fails with ClassCastException.
 */
package unnamed;

import android.animation.ValueAnimator;

public final class AnimatorUpdateAdapter implements ValueAnimator.AnimatorUpdateListener
{
    public final AnimationValueSink target;

    public AnimatorUpdateAdapter( final AnimationValueSink target ) { this.target = target; }

    @Override public final void onAnimationUpdate( final ValueAnimator anim )
    {
        target.applyValue( ( Float ) anim.getAnimatedValue() );
    }
}

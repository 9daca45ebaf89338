/*
 * Abstract update listener that leaves onAnimationUpdate, which receives each frame's value and
 * velocity, to subclasses.
 */
package unnamed;

import androidx.dynamicanimation.animation.DynamicAnimation;

public abstract class DynamicAnimationUpdateAdapter implements DynamicAnimation.OnAnimationUpdateListener {
    @Override
    public abstract void onAnimationUpdate(DynamicAnimation animation, float value, float velocity);
}

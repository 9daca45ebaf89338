/*
 * Builds paired scaleX and scaleY animators that grow a view from half size to full size over 300
 * ms with deceleration.
 */
package unnamed

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator

class ScaleAnimationFactory : AnimationBuilder {
    val startScale = 0.5f
    override fun getAnimatorSet(view: View): Array<Animator> {
        val animScaleX = ObjectAnimator.ofFloat(view, "scaleX", startScale, 1f).apply {
            duration = 300
            interpolator = DecelerateInterpolator()
        }
        val animScaleY = ObjectAnimator.ofFloat(view, "scaleY", startScale, 1f).apply {
            duration = 300
            interpolator = DecelerateInterpolator()
        }
        // The animators are returned without being started, so the caller is the one that plays
        // them.
        return arrayOf(animScaleX, animScaleY)
    }
}

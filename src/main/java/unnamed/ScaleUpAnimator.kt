/*
 * Item entry animation: the view scales from half size to full on both axes over 300 ms,
 * decelerating.
 */
package unnamed

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator
import com.chad.library.adapter.base.animation.BaseAnimation

class ScaleUpAnimator : BaseAnimation {
    val START_SCALE = 0.5f

    override fun animators(targetView: View): Array<Animator> {
        val scaleXAnim = ObjectAnimator.ofFloat(targetView, "scaleX", START_SCALE, 1.0f)
        scaleXAnim.setDuration(300)
        scaleXAnim.setInterpolator(DecelerateInterpolator())

        val scaleYAnim = ObjectAnimator.ofFloat(targetView, "scaleY", START_SCALE, 1.0f)
        scaleYAnim.setDuration(300)
        scaleYAnim.setInterpolator(DecelerateInterpolator())

        // Both animators share duration and interpolator, so together the view grows evenly.
        return arrayOf(scaleXAnim, scaleYAnim)
    }
}

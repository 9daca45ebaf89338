package unnamed

import android.animation.Animator
import android.view.View

/** Makes the animators that play when an item view appears. */
interface AnimationBuilder {
    fun getAnimatorSet(view: View): Array<Animator>
}

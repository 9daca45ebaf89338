package unnamed

import android.view.View
import android.view.ViewTreeObserver

/** Waits for the view's next layout pass, stops listening, and hands the laid-out view to the block once. */
class ViewLayoutListener(
    private val view: View,
    private val block: (View) -> Unit
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        block(view)
    }
}

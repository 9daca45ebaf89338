/*
 * Shows the vertical scrollbar only when the content can scroll up or down, checked once after the
 * first global layout, and then removes itself.
 */
package unnamed

import android.view.ViewTreeObserver
import com.dorbebex.research.library.widget.scrollview.HealthNestedScrollView

class ScrollBarLayoutListener(private val view: HealthNestedScrollView) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        view.isVerticalScrollBarEnabled = view.canScrollVertically(1) || view.canScrollVertically(-1)
    }
}

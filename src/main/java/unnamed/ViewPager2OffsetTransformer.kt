package unnamed

import android.view.View
import androidx.viewpager2.widget.ViewPager2

/**
 * Transformer class for the [ViewPager2]. Moves view by the specified offset in px.
 */
class ViewPager2OffsetTransformer(
    private val offsetFactor: Int,
    private val viewpager: ViewPager2
) : ViewPager2.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        // position is the page's offset from the current page; factor 20 at position -1 gives -20
        // px.
        val offset = offsetFactor * position
        if (viewpager.getOrientation() == ViewPager2.ORIENTATION_HORIZONTAL) {
            // Right-to-left layouts mirror the horizontal shift.
            page.setTranslationX(if (viewpager.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) -offset else offset)
        } else {
            page.setTranslationY(offset)
        }
    }
}

/*
 * Gives a view a rounded-rectangle outline with the layout's mRadius, inset horizontally by half
 * the layout's edgeOffset on each side.
 */
package unnamed

import android.graphics.Outline
import android.graphics.Rect
import android.view.View
import android.view.ViewOutlineProvider
import com.hihonor.mh.multiscreen.widget.MultiscreenLayout

/** @suppress */
public class RoundOutlineProvider(val layout: MultiscreenLayout) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        val multiscreenLayout = layout
        // For example, edgeOffset 20 on a 300-wide view gives a rect spanning x 10 to 290; an odd
        // offset rounds down.
        val inset = multiscreenLayout.edgeOffset / 2
        val outRect = Rect(inset, 0, (view.measuredWidth - inset), view.measuredHeight)
        outline.setRoundRect(outRect, multiscreenLayout.mRadius.toFloat())
    }
}

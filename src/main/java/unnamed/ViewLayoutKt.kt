/*
 * Rearranges the children of a LinearLayoutCompat and measures usable screen height. The two
 * arranging functions detach the existing children, adjust their layout params through the private
 * helpers, switch orientation, and re-add the children in their original order.
 * isButtonTextEllipsized tells whether a button's label no longer fits. availableHeightPx takes a
 * fraction of the display height after the bar heights are subtracted.
 */
package unnamed

import android.content.Context
import android.graphics.Point
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.WindowManager
import androidx.appcompat.widget.LinearLayoutCompat
import com.blankj.utilcode.util.Utils
import com.hihonor.uikit.hwbutton.widget.HwButton

fun LinearLayoutCompat.stackTwoChildrenVertically() {
    val linearLayout = this
    // Does nothing unless there are exactly two children.
    if (linearLayout.childCount != 2) return
    val child1 = linearLayout.getChildAt(0)
    val child2 = linearLayout.getChildAt(1)
    // The children are removed before their params change and re-added afterwards, so the first
    // child ends up above the second.
    linearLayout.removeAllViews()
    child1?.let { setViewWidth(MATCH_PARENT, it) }
    child2?.let { setViewWidth(MATCH_PARENT, it) }
    // Only the second child loses its weight and gets an 8 dp top margin, which spaces it below
    // the first.
    child2?.let { setViewWeight(0, it) }
    child2?.let { setViewTopMargin(dpToPx(8f), it) }
    linearLayout.orientation = LinearLayoutCompat.VERTICAL
    linearLayout.addView(child1)
    linearLayout.addView(child2)
}

/**
 * percent is a fraction: a 2400 px display with a 100 px status bar, no navigation bar subtracted
 * and 0.5 gives 1150. Without a WindowManager the height starts at -1, so the result is zero or
 * negative.
 */
fun availableHeightPx(context: Context, percent: Float): Int {
    val windowManager = Utils.getApp().getSystemService(Context.WINDOW_SERVICE) as WindowManager?
    val displayH: Int =
        if (windowManager == null) {
            -1
        } else {
            val point = Point()
            // getRealSize reports the full display height, including the areas under system bars.
            windowManager.defaultDisplay.getRealSize(point)
            point.y
        }

    val statusBarHeight: Int =
        if (DeviceUtils.shouldIgnoreSystemBars()) {
            0
        } else {
            val identifier = AppContextHolder.getContext().resources.getIdentifier("status_bar_height", "dimen", "android")
            if (identifier > 0) AppContextHolder.getContext().resources.getDimensionPixelSize(identifier) else 0
        }
    // The navigation bar height is subtracted only when hasNavigationBar is false and system bars
    // are not ignored.
    val navBarH = if (context.hasNavigationBar() || DeviceUtils.shouldIgnoreSystemBars()) 0 else context.getNavigationBarHeight()

    return ((displayH - statusBarHeight - navBarH) * percent).toInt()
}


fun HwButton.isButtonTextEllipsized(linearLayout: LinearLayoutCompat): Boolean {
    val textWidth: Float = paint.measureText(text as String)
    // A button as wide as the container is judged against half the container width, so a 1000 px
    // button in a 1000 px layout is measured against 500 px.
    val buttonWidth = if (width == linearLayout.width) linearLayout.width / 2 else  width

    return if (buttonWidth <= 0) {
        false
    } else {
        // Counts as ellipsized if the text plus horizontal padding exceeds that width or the
        // layout's second line has ellipsized characters.
        textWidth + paddingStart + paddingEnd > buttonWidth || layout.getEllipsisCount(1) > 0
    }
}

fun LinearLayoutCompat.arrangeThreeChildren() {
    if (childCount != 3) return

    val child1 = getChildAt(0)
    val child2 = getChildAt(1)
    val child3 = getChildAt(2)

    removeAllViews()

    // The outer children each get half of the container's current width, and the middle child's
    // params stay unchanged.
    child1?.let { setViewWidth(width / 2, it) }
    child3?.let { setViewWidth(width / 2, it) }
    orientation = LinearLayoutCompat.HORIZONTAL

    addView(child1)
    addView(child2)
    addView(child3)
}

private fun setViewWidth(width: Int, view: android.view.View) = ViewUtils.setLayoutWidth(width, view)

private fun setViewWeight(weight: Int, view: android.view.View) {
    (view.layoutParams as? LinearLayoutCompat.LayoutParams)?.let {
        it.weight = weight.toFloat()
        view.layoutParams = it
    }
}

private fun setViewTopMargin(margin: Int, view: android.view.View) = ViewUtils.setTopMargin(margin, view)

private fun dpToPx(dp: Float): Int = DensityUtils.dpToPx(dp)

private fun Context.hasNavigationBar(): Boolean = NavBarUtils.hasNavigationBar(this)

private fun Context.getNavigationBarHeight(): Int = NavBarUtils.getNavigationBarHeight(this)

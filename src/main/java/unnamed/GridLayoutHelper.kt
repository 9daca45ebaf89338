package unnamed

import android.view.View
import com.hihonor.mh.multiscreen.widget.MultiscreenLayout

/**
 * The anchor placement of the multiscreen layout (com.hihonor.mh): the children's dependency
 * graph, their order per axis and the params of a child's anchors. The help SDK's copy is
 * MultiscreenRuleHelper.
 */
internal class GridLayoutHelper(@JvmField val container: MultiscreenLayout) {
    var dirty = false
    val graph = DependencySorter()
    var sortedVerticalChildren: Array<View?>? = null
    var sortedHorizontalChildren: Array<View?>? = null

    /** The params of the child that anchor [relation] names; a GONE anchor hands on to its own anchor of that relation. */
    fun getRelatedParams(relation: Int, rules: IntArray): MultiscreenLayout.LayoutParams? {
        val first = graph.keyNodes[rules[relation]]?.view ?: return null
        var view: View = first
        while (view.visibility == View.GONE) {
            view = graph.keyNodes[(view.layoutParams as MultiscreenLayout.LayoutParams).anchors[relation]]?.view ?: return null
            if (view === first) return null
        }
        return view.layoutParams as MultiscreenLayout.LayoutParams
    }

    /** Places a child with no horizontal anchor at the start padding (the end one right to left). */
    fun centerHorizontal(view: View, lp: MultiscreenLayout.LayoutParams, width: Int) {
        if (container.isRtl()) {
            lp.right = width - container.paddingRight - lp.rightMargin
            lp.left = lp.right - view.measuredWidth
        } else {
            lp.left = container.paddingLeft + lp.leftMargin
            lp.right = lp.left + view.measuredWidth
        }
    }

    companion object {
        /** Anchor indices: 0-3 the vertical ones (top and bottom), 4-7 the horizontal ones. */
        @JvmField
        val VERTICAL_RULES = intArrayOf(0, 1, 2, 3)

        @JvmField
        val HORIZONTAL_RULES = intArrayOf(4, 5, 6, 7)

        fun getChildMeasureSpec(
            childStart: Int, childEnd: Int, childSize: Int, startMargin: Int, endMargin: Int,
            startPadding: Int, endPadding: Int, mySize: Int
        ): Int = MultiscreenRuleHelper.getChildMeasureSpec(
            childStart, childEnd, childSize, startMargin, endMargin, startPadding, endPadding, mySize
        )
    }
}

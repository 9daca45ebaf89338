/*
 * Holds the layout state of a MultiscreenLayout: a dependency graph whose viewsById map resolves
 * anchor ids to child views, plus the needsRelayout flag and the view arrays. Anchors are resolved
 * by reading one slot of an int rules array, then skipping GONE anchors by following their own
 * rule in that same slot. Children are placed horizontally against the parent's start edge, and
 * RTL is honored. Child measure specs are derived from start and end bounds, where Int.MIN_VALUE
 * marks a missing bound.
 */
package unnamed

import android.view.View
import android.view.View.MeasureSpec
import com.hihonor.android.support.utils.multiscreen.widget.MultiscreenLayout
import kotlin.math.min

internal class MultiscreenRuleHelper(val layout: MultiscreenLayout) {
    var needsRelayout = false
    val graph = DependencyGraphSorter()
    var tempViews: Array<View?>? = null
    var sortedViews: Array<View?>? = null

    fun getRelationParams(
        relation: Int,
        rules: IntArray
    ): MultiscreenLayout.LayoutParams? {
        // An id of 0 means this relation has no anchor.
        val anchorId = rules[relation]
        if (anchorId == 0) {
            return null
        }

        val rulesNode = graph.viewsById[anchorId]
        if (rulesNode == null || rulesNode.view == null) {
            return null
        }

        // Example: A is GONE and its rule points to B, which is visible, so B's params are
        // returned; an id that is not in the map makes target null, and null is returned.
        var anchorView = rulesNode.view
        var target = anchorView
        // Skip GONE anchors by following the same rule of each one; a self-reference ends with null
        while (target != null && target.visibility == View.GONE) {
            val targetParams = target.layoutParams as MultiscreenLayout.LayoutParams
            val relationId = targetParams.anchorIds[relation]

            target = graph.viewsById[relationId]?.view
            if (target == anchorView) {
                return null
            }
            anchorView = target
        }

        return target?.layoutParams as? MultiscreenLayout.LayoutParams
    }

    fun setHorizontalPosition(currentView: View, currentViewParams: MultiscreenLayout.LayoutParams, selfWidth: Int) {
        // RTL example: selfWidth 400, paddingRight 10 and rightMargin 6 give right = 384; a
        // measured width of 100 then gives left = 284.
        if (layout.isRtlEnabled()) {
            currentViewParams.right = selfWidth - layout.paddingRight - currentViewParams.rightMargin
            currentViewParams.left = currentViewParams.right - currentView.measuredWidth
        } else {
            currentViewParams.left = layout.paddingLeft + currentViewParams.leftMargin
            currentViewParams.right = currentViewParams.left + currentView.measuredWidth
        }
    }

    companion object {
        fun getChildMeasureSpec(
            childStart: Int,
            childEnd: Int,
            childSize: Int,
            startMargin: Int,
            endMargin: Int,
            startPadding: Int,
            endPadding: Int,
            mySize: Int
        ): Int {
            var childSpecMode = 0
            var childSpecSize = 0
            val isUnspecified = mySize < 0
            // Example: both bounds at MIN_VALUE, mySize 500, both paddings 10 and both margins 5
            // give (500-10-5)-(10+5) = 470.
            val maxAvailable = (if (childEnd == Int.MIN_VALUE) {
                mySize - endPadding - endMargin
            } else {
                childEnd
            }) - (if (childStart == Int.MIN_VALUE) {
                startPadding + startMargin
            } else {
                childStart
            })

            if (childStart == Int.MIN_VALUE || childEnd == Int.MIN_VALUE) {
                // With that 470, a childSize of 600 becomes EXACTLY 470, -1 becomes EXACTLY 470
                // (UNSPECIFIED when mySize < 0), and -2 becomes AT_MOST 470; -2 with negative room
                // falls through to size 0 with mode 0, which is UNSPECIFIED.
                if (childSize >= 0) {
                    childSpecSize = if (maxAvailable >= 0) min(maxAvailable, childSize) else childSize
                    childSpecMode = MeasureSpec.EXACTLY
                } else if (childSize == -1) {
                    childSpecMode = if (isUnspecified) MeasureSpec.UNSPECIFIED else MeasureSpec.EXACTLY
                    childSpecSize = maxOf(0, maxAvailable)
                } else if (childSize == -2 && maxAvailable >= 0) {
                    childSpecSize = maxAvailable
                    childSpecMode = MeasureSpec.AT_MOST
                }
            } else {
                // When both bounds are set, the child spans exactly between them, clamped at 0;
                // childSize is ignored.
                childSpecSize = maxOf(0, maxAvailable)
                childSpecMode = if (isUnspecified) MeasureSpec.UNSPECIFIED else MeasureSpec.EXACTLY
            }

            return MeasureSpec.makeMeasureSpec(childSpecSize, childSpecMode)
        }

        /**
         * Slot indices into a rules array, as passed to getRelationParams: 0–3 for the horizontal
         * relations and 4–7 for the vertical ones.
         */
        val horizontalRules = intArrayOf(0, 1, 2, 3)
        val verticalRules = intArrayOf(4, 5, 6, 7)
    }
}

package com.dorbebex.research.library.widget.recyclerview

import android.graphics.Rect
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.Locale

/**
 * ItemDecoration to add
 *
 * 给recycle-view添加内外边距.
 */
class SpaceWithEdgeDecoration(val edge: Int, val space: Int) : RecyclerView.ItemDecoration() {
    /**
     * Retrieve any offsets for the given item.
     *
     * @param outRect Rect will receive the output.
     * @param view The child view to decorate.
     * @param parent RecyclerView this ItemDecoration is decorating.
     * @param state The current state of RecyclerView.
     */
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // Only LinearLayoutManager is handled. Any other layout manager leaves every offset at
        // zero.
        val layoutManager: RecyclerView.LayoutManager? = parent.layoutManager
        val linearLayoutManager = if (layoutManager is LinearLayoutManager) {
            layoutManager
        } else {
            return
        }
        if (linearLayoutManager.orientation == RecyclerView.HORIZONTAL) {
            handleHorizontalOffsets(outRect, view, parent)
        } else if (linearLayoutManager.orientation == RecyclerView.VERTICAL) {
            handleVerticalOffsets(outRect, view, parent)
        }
    }

    /**
     * The first item gets edge on its leading side, and later items get space there. The last item
     * also gets edge on its trailing side. In RTL the leading side is the right. With edge 16 and
     * space 8 over three items, leading offsets are 16, 8, 8 and the last item's trailing offset
     * is 16.
     */
    private fun handleHorizontalOffsets(outRect: Rect, view: View, parent: RecyclerView) {
        val itemPosition = parent.getChildAdapterPosition(view)
        // A single-item list matches position 0 only, so that branch also gives it the trailing
        // edge. NO_POSITION (-1) falls through to the middle branch and gets space.
        if (itemPosition == 0) {
            if (isRTL(view)) {
                outRect.right = edge
                if (parent.adapter!!.itemCount == 1) outRect.left = edge
            } else {
                outRect.left = edge
                if (parent.adapter!!.itemCount == 1) outRect.right = edge
            }
        } else if (itemPosition == parent.adapter!!.itemCount - 1) {
            if (isRTL(view)) {
                outRect.left = edge
                outRect.right = space
            } else {
                outRect.right = edge
                outRect.left = space
            }
        } else {
            if (isRTL(view)) {
                outRect.right = space
            } else {
                outRect.left = space
            }
        }
    }

    /**
     * Same scheme turned vertical: edge above the first item, space above the rest, and edge below
     * the last.
     */
    private fun handleVerticalOffsets(outRect: Rect, view: View, parent: RecyclerView) {
        val itemPosition = parent.getChildAdapterPosition(view)
        if (itemPosition == 0) {
            outRect.top = edge
            if (parent.adapter!!.itemCount == 1) outRect.bottom = edge
        } else if (itemPosition == parent.adapter!!.itemCount - 1) {
            outRect.bottom = edge
            outRect.top = space
        } else {
            outRect.top = space
        }
    }

    /**
     * The view's own direction or the default locale being RTL is enough to mirror.
     */
    private fun isRTL(view: View): Boolean {
        return (view.layoutDirection == View.LAYOUT_DIRECTION_RTL) || (TextUtils.getLayoutDirectionFromLocale(
            Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL)
    }
}

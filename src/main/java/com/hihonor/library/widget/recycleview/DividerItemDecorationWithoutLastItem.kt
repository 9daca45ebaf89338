package com.hihonor.library.widget.recycleview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

/** A list divider (the theme's listDivider unless set) after every item but the last. */
class DividerItemDecorationWithoutLastItem(context: Context, private val orientation: Int) :
    RecyclerView.ItemDecoration() {

    private var divider: Drawable? = context.obtainStyledAttributes(intArrayOf(android.R.attr.listDivider)).let {
        val drawable = it.getDrawable(0)
        it.recycle()
        drawable
    }

    fun setDrawable(drawable: Drawable) {
        divider = drawable
    }

    private fun isLast(view: View, parent: RecyclerView): Boolean =
        parent.getChildAdapterPosition(view) == (parent.adapter?.itemCount ?: 0) - 1

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val drawable = divider
        when {
            drawable == null || isLast(view, parent) -> outRect.setEmpty()
            orientation == DividerItemDecoration.VERTICAL -> outRect.set(0, 0, 0, drawable.intrinsicHeight)
            else -> outRect.set(0, 0, drawable.intrinsicWidth, 0)
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val drawable = divider ?: return
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (isLast(child, parent)) continue
            if (orientation == DividerItemDecoration.VERTICAL) {
                drawable.setBounds(parent.paddingLeft, child.bottom, parent.width - parent.paddingRight, child.bottom + drawable.intrinsicHeight)
            } else {
                drawable.setBounds(child.right, parent.paddingTop, child.right + drawable.intrinsicWidth, parent.height - parent.paddingBottom)
            }
            drawable.draw(c)
        }
    }
}

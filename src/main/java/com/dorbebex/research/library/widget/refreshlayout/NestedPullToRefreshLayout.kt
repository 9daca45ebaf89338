/*
 * Claims mostly vertical drags from the parent. The press point is kept in downX/downY, and any
 * move that has gone at least as far vertically as across asks the parent to stop intercepting.
 * ACTION_UP lifts that request.
 */
package com.dorbebex.research.library.widget.refreshlayout

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import kotlin.math.abs

/**
 * NestedPullToRefreshLayout
 */
class NestedPullToRefreshLayout: HnPullToRefreshLayout {
    var downX = 0f
    var downY = 0f

    constructor(context: Context): super(context){ }

    constructor(context: Context, attrs: AttributeSet?): super(context, attrs){ }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr){

    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        when(ev?.action){
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
            }
            MotionEvent.ACTION_MOVE -> {
                val xSlop: Float = abs(ev.x - downX)
                val ySlop: Float = abs(ev.y - downY)
                // Example: from (50,50) to (60,90) gives ySlop 40 >= xSlop 10, so the parent is
                // blocked. Unlike NestedRecyclerView, a later sideways move does not release it
                // before ACTION_UP.
                if ((xSlop > 0 || ySlop > 0) && ySlop >= xSlop) {
                    parent.requestDisallowInterceptTouchEvent(true)
                }

            }
            MotionEvent.ACTION_UP -> {
                parent.requestDisallowInterceptTouchEvent(false)
            }
            else -> {}
        }
        return super.dispatchTouchEvent(ev)
    }

}

/*
 * Pins each event passed to the pull-to-refresh base to the first pointer's position, so a second
 * finger cannot shift the drag point. While isPointerUp is false it records pointer 0's
 * coordinates. After ACTION_POINTER_UP it stops recording and keeps sending the last recorded
 * spot, until ACTION_UP or ACTION_CANCEL clears the state.
 */
package com.dorbebex.research.library.widget.refreshlayout

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout

/**
 * HnPullToRefreshLayout
 */
open class HnPullToRefreshLayout:  PullToRefreshLayout {

    private var lastTouchX = 0f
    private var lastTouchY = 0f
    private var isPointerUp = false

    constructor(context: Context) : super(context) {
        ViewConfiguration.get(getContext()).scaledTouchSlop
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        ViewConfiguration.get(getContext()).scaledTouchSlop
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr) {
        ViewConfiguration.get(getContext()).scaledTouchSlop
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        if (event == null) {
            return super.dispatchTouchEvent(event)
        }
        if (!isPointerUp) {
            lastTouchX = event.getX(0)
            lastTouchY = event.getY(0)
        }
        // Zero stands for nothing recorded, so an event whose first pointer sits at x or y of 0 or
        // less keeps its real location.
        if (lastTouchX > 0 && lastTouchY > 0) {
            event.setLocation(lastTouchX, lastTouchY)
        }
        when (event.action) {
            // This is compared with the raw action, so it matches only when the lifted pointer has
            // index 0.
            MotionEvent.ACTION_POINTER_UP -> run { isPointerUp = true }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> run {
                lastTouchX = 0f
                lastTouchY = 0f
                isPointerUp = false
            }
        }
        // The base layout gets a pooled copy, which is recycled as soon as it returns; the
        // caller's event keeps the location set above.
        val newEvent = MotionEvent.obtain(event)
        val handled = super.dispatchTouchEvent(newEvent)
        newEvent.recycle()
        return handled
    }

}

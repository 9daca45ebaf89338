/*
 * Wraps HorizontalScrollView so that, when nested in another scrolling parent, it keeps the whole
 * gesture. From the press and on every move it asks the parent not to intercept, and it lifts that
 * request on ACTION_UP or ACTION_CANCEL. The intercept and touch handlers defer to the base class,
 * but an IllegalArgumentException thrown there becomes a false result plus a debug log. All three
 * overrides are final.
 */
package com.dorbebex.research.library.widget.scrollview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.HorizontalScrollView
import unnamed.AppLogger

/**
 * 处理HorizontalScrollView中嵌入滚动控件 滑动冲突拦截.
 */
open class HealthHorizontalScrollView : HorizontalScrollView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    final override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        var value: Boolean
        try {
            value = super.onInterceptTouchEvent(ev)
        } catch (e: IllegalArgumentException) {
            // False applies to this one event only; the next event calls the base class again.
            value = false
            AppLogger.logDebug("HealthHorizontalScrollView_onInterceptTouchEvent", "HealthHorizontalScrollView", e)
        }
        return value
    }

    final override fun onTouchEvent(ev: MotionEvent): Boolean {
        var value: Boolean
        try {
            value = super.onTouchEvent(ev)
        } catch (e: IllegalArgumentException) {
            value = false
            AppLogger.logDebug("HealthHorizontalScrollView_onTouchEvent", "HealthHorizontalScrollView", e)
        }
        return value
    }

    final override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        when (event?.action) {
            // Because ACTION_DOWN also sends the request, the parent is blocked for drags in any
            // direction, not only horizontal ones.
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                parent.requestDisallowInterceptTouchEvent(false)
            }
            else -> {
            }
        }
        return super.dispatchTouchEvent(event)
    }
}

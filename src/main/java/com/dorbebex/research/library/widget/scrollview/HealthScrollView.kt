/*
 * Gives HwScrollView the same guard as HealthHorizontalScrollView: an IllegalArgumentException
 * from the base intercept or touch handling is logged at debug level and answered with false. Both
 * overrides are final. No parent-intercept requests are made here, so an enclosing scroller can
 * still take the gesture.
 */
package com.dorbebex.research.library.widget.scrollview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.hihonor.uikit.hwscrollview.widget.HwScrollView
import unnamed.AppLogger

/**
 * 处理嵌套滚动ScrollView滚动问题.
 */
open class HealthScrollView : HwScrollView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    final override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        var value: Boolean
        try {
            value = super.onInterceptTouchEvent(ev)
        } catch (e: IllegalArgumentException) {
            value = false
            AppLogger.logDebug("HealthScrollView_onInterceptTouchEvent", "HealthScrollView", e)
        }
        return value
    }

    final override fun onTouchEvent(ev: MotionEvent): Boolean {
        var value: Boolean
        try {
            value = super.onTouchEvent(ev)
        } catch (e: IllegalArgumentException) {
            value = false
            AppLogger.logDebug("HealthScrollView_onTouchEvent", "HealthScrollView", e)
        }
        return value
    }
}

/*
 * Extends NestedScrollView with a list of scroll-change listeners, each called every time the
 * scroll position changes. Its intercept and touch handlers return false and log the exception
 * when the base class throws IllegalArgumentException. These overrides stay open, and
 * NoScrollHealthScrollView replaces them to switch touch scrolling off.
 */
package com.dorbebex.research.library.widget.scrollview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.widget.NestedScrollView
import unnamed.AppLogger

/**
 * 处理嵌套滚动ScrollView滚动问题.
 */
open class HealthNestedScrollView : NestedScrollView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Created on first use. A listener added twice is stored and called twice, and one remove call
     * drops only its first copy.
     */
    private val mScrollChangedListenerList by lazy {
        ArrayList<OnScrollChangeListener>()
    }

    fun addOnScrollChangeListener(listener: OnScrollChangeListener) {
        mScrollChangedListenerList.add(listener)
    }

    fun removeOnScrollChangeListener(listener: OnScrollChangeListener) {
        mScrollChangedListenerList.remove(listener)
    }


    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        var value: Boolean
        try {
            value = super.onInterceptTouchEvent(ev)
        } catch (e: IllegalArgumentException) {
            value = false
            AppLogger.logException("HealthNestedScrollView_onInterceptTouchEvent", e)
        }
        return value
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        var value: Boolean
        try {
            value = super.onTouchEvent(ev)
        } catch (e: IllegalArgumentException) {
            value = false
            AppLogger.logException("HealthNestedScrollView_onTouchEvent", e)
        }
        return value
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        // Listeners run after the base class, in the order they were added. A listener that adds
        // or removes listeners during this loop makes the ArrayList iterator throw
        // ConcurrentModificationException.
        super.onScrollChanged(l, t, oldl, oldt)
        for (listener in mScrollChangedListenerList) {
            listener.onScrollChange(this, l, t, oldl, oldt)
        }
    }
}

/*
 * Extends HwRecyclerView with a flag that, when false, makes the list claim and consume every
 * touch, so it neither scrolls nor passes taps on.
 */
package com.dorbebex.research.module.home.display.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView

class NoScrollRecyclerView(context: Context, attrs: AttributeSet) : HwRecyclerView(context, attrs) {
    /**
     * 值为False时拦截并消费Touch事件,则不可以滑动
     */
    var isScrollable: Boolean = true

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        // Returning true here also takes gestures away from child items, so item clicks stop while
        // scrolling is off.
        if (!isScrollable) {
            return true
        }
        return super.onInterceptTouchEvent(e)
    }

    override fun onTouchEvent(e: MotionEvent): Boolean {
        if (!isScrollable) {
            return true
        }
        return super.onTouchEvent(e)
    }
}

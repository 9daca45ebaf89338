/*
 * Makes HealthNestedScrollView ignore touch entirely: it never intercepts and never consumes
 * events, so they are not handled here. Its scroll-change listener support is inherited unchanged.
 */
package com.dorbebex.research.library.widget.scrollview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

/**
 *如果仅仅需要的是禁止滚动功能，并不需要拦截事件传递的功能,则继承该类即可实现.
 */
class NoScrollHealthScrollView : HealthNestedScrollView{

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return false
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return false
    }
}

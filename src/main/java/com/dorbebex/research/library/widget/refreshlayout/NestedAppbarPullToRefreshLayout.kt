/*
 * Leaves the intercept decision to the inherited onInterceptTouchEvent and writes two log lines
 * under the "ScrollBehavior" tag around it. The first is written before the call and includes the
 * event's y, or null when the event is null. The second, written after, holds the base result.
 * Touch dispatch, including first-pointer pinning, comes from HnPullToRefreshLayout.
 */
package com.dorbebex.research.library.widget.refreshlayout

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import unnamed.AppLogger

/**
 * 与AppbarLayout嵌套使用的下拉刷新布局,记录拦截日志.
 */
class NestedAppbarPullToRefreshLayout : HnPullToRefreshLayout {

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

    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        val lastY = 0f
        val mAppBarOffset = 0

        val currentY = event?.y

        AppLogger.logInfo("ScrollBehavior", "pullToRefreshIntercept lastY=$lastY mAppBarOffset=$mAppBarOffset currentY=$currentY")
        // The result is returned unchanged, so this override never alters which events are
        // intercepted.
        val superIntercept = super.onInterceptTouchEvent(event)
        AppLogger.logInfo("ScrollBehavior", "pullToRefreshIntercept superIntercept=$superIntercept")
        return superIntercept

    }

}

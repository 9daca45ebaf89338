/*
 * A Banner whose pager can never be dragged: it intercepts every touch event and handles each one
 * itself in onTouchEvent. A fling seen by the gesture detector jumps to the neighbouring page,
 * wrapping at both ends, then updates the indicator. A press and release that moved less than the
 * touch slop on both axes becomes performClick on each leaf view of viewPager2 under the finger.
 * initialXValue and initialYValue carry the press point from ACTION_DOWN to ACTION_UP.
 */
package com.dorbebex.research.library.widget.scrollview

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import androidx.core.view.GestureDetectorCompat
import androidx.recyclerview.widget.RecyclerView
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerAdapter
import kotlin.math.abs

/**
 *  通过手势切换页面的Banner
 *  不允许左右拖动滑动.
 */
class NoScrollBanner<T, BA : BannerAdapter<T, out RecyclerView.ViewHolder>> : Banner<T, BA> {
    // 定义初始点位置坐标
    private var initialXValue = 0f
    private var initialYValue = 0f

    // 定义点击事件的最小移动距离
    private val swipeThreshold: Int = ViewConfiguration.get(context).scaledTouchSlop

    // 定义手势监听器
    private val gestureDetector = GestureDetectorCompat(context, object : GestureDetector.SimpleOnGestureListener() {
        // These are a distance in pixels and a speed in pixels per second; exceeding either one
        // alone is enough to change page.
        private val FLING_DISTANCE_THRESHOLD = 120
        private val FLING_VELOCITY_THRESHOLD = 200

        /**
         * 定义滑动监听器
         *
         * @param e1 初始触摸的MotionEvent
         * @param e2 当前移动过程中的MotionEvent
         * @param velocityX x轴上的速度（像素/秒）
         * @param velocityY y轴上的速度（像素/秒）
         * @return 是否已消费事件
         */
        override fun onFling(
            e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float
        ): Boolean {
            // With no start event there is no distance to measure, so the fling is not treated as
            // a swipe.
            if (e1 == null) {
                return false
            }

            // 计算滑动的距离
            val deltaX = e2.x - e1.x

            // 判断滑动是否满足切换页面的条件
            if (abs(deltaX) > FLING_DISTANCE_THRESHOLD || abs(velocityX) > FLING_VELOCITY_THRESHOLD) {
                // 向右滑动切换到上一页（第一页时回到最后一页），否则切换到下一页（最后一页时回到第一页）
                val nextItem = if (deltaX > 0) {
                    (if (currentItem - 1 < 0) itemCount else currentItem) - 1
                } else {
                    if (currentItem + 1 > itemCount - 1) 0 else currentItem + 1
                }
                // Example with itemCount 5: a right swipe (deltaX > 0) on item 0 gives 5 - 1 = 4,
                // and on item 3 gives 2. A left swipe on item 4 gives 0.
                setCurrentItem(nextItem, false)
                setIndicatorPageChange()
                // This result is not read, because onTouchEvent ignores what the detector returns.
                return true
            }

            return false
        }
    })

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * 判断一个坐标点是否在指定View的范围内.
     *
     * @param event MotionEvent 触摸事件
     * @param view 需要判断的View
     * @return 如果触摸点在View范围内，则返回true，否则返回false
     */
    private fun isPointInsideView(event: MotionEvent, view: View): Boolean {
        // 1. 获取View在屏幕中的位置
        val location = IntArray(2)
        // rawX and rawY are screen coordinates, so they are compared with the view's on-screen
        // position, and the edges count as inside. Example: a view at screen x 100 with width 50
        // accepts rawX from 100 to 150.
        view.getLocationOnScreen(location)

        // 2. 判断触摸点是否在View范围内
        return event.rawX >= location[0] && event.rawX <= location[0] + view.width && event.rawY >= location[1] && event.rawY <= location[1] + view.height
    }

    /**
     * 执行视图下所有子View的点击事件.
     *
     * @param rootView (根View)
     * @param event (触摸事件)
     */
    private fun performPageChildClick(rootView: View?, event: MotionEvent) {
        if (rootView == null) {
            return
        }
        // The walk is depth-first and only non-ViewGroup views are tested. A container's own click
        // listener is never fired, and every overlapping leaf under the point is clicked, not just
        // the topmost one.
        if (rootView is ViewGroup) {
            for (i in 0 until rootView.childCount) {
                // 执行任务方法
                performPageChildClick(rootView.getChildAt(i), event)
            }
        } else {
            // 处理 触碰的View[具体的View（排除布局）]
            if (isPointInsideView(event, rootView)) {
                // 执行点击事件
                rootView.performClick()
            }
        }
    }

    // 默认拦截所有事件,优先处理子控件的事情.
    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        // Taking every event, ACTION_DOWN included, means children never receive touches directly;
        // clicks reach them only through performPageChildClick.
        return true
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // 传递事件
        gestureDetector.onTouchEvent(event)

        // 触摸事件
        when (event.action) {
            // 按下
            MotionEvent.ACTION_DOWN -> {
                // 记录按下的触点坐标
                initialXValue = event.x
                initialYValue = event.y
            }

            // 抬起
            MotionEvent.ACTION_UP -> {
                // 按下到抬起的移动距离
                val xDelta = event.x - initialXValue
                // Example with a slop of 8: a press at (20,30) and a release at (25,36) give
                // deltas of 5 and 6. Both are under 8, so the gesture counts as a tap.
                val yDelta = event.y - initialYValue
                // 判断移动距离在一定范围内为点击
                if (abs(xDelta) < swipeThreshold && abs(yDelta) < swipeThreshold) {
                    // 点击触摸点下的子View
                    performPageChildClick(this.viewPager2, event)
                }
            }

            // 其他
            else -> {
                // ignore
            }
        }
        // Always returning true keeps this view as the target for the rest of the gesture, so it
        // receives ACTION_UP.
        return true
    }
}

/*
 * Lets a horizontally dragged list keep its gesture inside a parent that also scrolls. Each touch
 * is compared with the point where the finger went down, and the parent is told whether it may
 * intercept. Only then is the event passed on to the normal dispatch.
 */
package com.hihonor.library.widget.recycleview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView
import kotlin.math.abs
import unnamed.AppLogger

class NestedRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : HwRecyclerView(context, attrs) {

    /**
     * Down-point coordinates, reused by every later MOVE in the same gesture.
     */
    private var floatX = 0f
    private var floatY = 0f

    override fun dispatchTouchEvent(e: MotionEvent): Boolean {
        var disallowIntercept = false
        when (e.action) {
            MotionEvent.ACTION_DOWN -> {
                //记录DOWN事件的x和y坐标
                floatX = e.x
                floatY = e.y
                disallowIntercept = false
            }

            MotionEvent.ACTION_MOVE -> {
                //计算在x和y轴上分别移动的像素距离
                val slopX = abs(e.x - floatX)
                val slopY = abs(e.y - floatY)
                AppLogger.logInfo(TAG, "slopX=$slopX, slopY=$slopY")
                // Moving 30 px across and 10 px down blocks the parent, while 5 px across and 20
                // px down lets it take the vertical scroll. Equal nonzero moves count as
                // horizontal.
                if ((slopX > 0f || slopY > 0f)
                    && slopX >= slopY
                ) {
                    //在x轴上移动距离大于y轴即在水平方向上滑动
                    disallowIntercept = true
                    parent.requestDisallowInterceptTouchEvent(disallowIntercept)
                } else {
                    disallowIntercept = false
                    parent.requestDisallowInterceptTouchEvent(disallowIntercept)
                }
            }

            // Releasing the finger hands interception back to the parent. Other actions leave the
            // last request in place.
            MotionEvent.ACTION_UP -> {
                disallowIntercept = false
                parent.requestDisallowInterceptTouchEvent(disallowIntercept)
            }

            else -> {
            }
        }
        AppLogger.logInfo(
            TAG,
            "action: " + e.action + "disallowIntercept: " + disallowIntercept
        )
        // The request only steers the parent; this view still handles every event through the base
        // dispatch.
        return super.dispatchTouchEvent(e)
    }

    companion object {
        const val TAG = "NestedRecyclerView"
    }
}

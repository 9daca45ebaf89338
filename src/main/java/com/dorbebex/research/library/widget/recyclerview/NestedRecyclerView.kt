/*
 * Keeps a sideways drag inside this list instead of letting the parent take it. On each move it
 * compares the distance from the press point in floatX/floatY, which is set on ACTION_DOWN. If the
 * finger has gone at least as far across as down, it asks the parent not to intercept; otherwise
 * it withdraws that request. ACTION_UP always withdraws it, and every event still goes through the
 * normal dispatch.
 */
package com.dorbebex.research.library.widget.recyclerview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView
import unnamed.AppLogger
import kotlin.math.abs

/**
 * Nested RecyclerView
 *
 * 内嵌的RecyclerView
 */
class NestedRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : HwRecyclerView(context, attrs) {

    companion object{
        const val TAG = "NestedRecyclerView"
    }

    private var floatX = 0f
    private var floatY = 0f
    override fun dispatchTouchEvent(e: MotionEvent): Boolean {
        var disallowIntercept = false
        when (e.action) {
            MotionEvent.ACTION_DOWN -> {
                floatX = e.x
                floatY = e.y
                disallowIntercept=false
            }
            MotionEvent.ACTION_MOVE -> {
                val slopX: Float = abs(e.x - floatX)
                val slopY: Float = abs(e.y - floatY)
                AppLogger.logInfo("NestedRecyclerView", "slopX=$slopX, slopY=$slopY")
                // Example: a press at (100,100) and a move to (130,110) give slopX 30 >= slopY 10,
                // so the parent is blocked. A move to (105,140) gives 5 < 40 and releases it. A
                // move with no change at all fails the first test and also releases it.
                if ((slopX > 0 || slopY > 0) && slopX >= slopY) {
                    parent.requestDisallowInterceptTouchEvent(true)
                    disallowIntercept=true
                }else{
                    parent.requestDisallowInterceptTouchEvent(false)
                    disallowIntercept=false
                }
            }
            MotionEvent.ACTION_UP -> {
                parent.requestDisallowInterceptTouchEvent(false)
                disallowIntercept=false
            }
        }
        AppLogger.logInfo("NestedRecyclerView", "action: ${e.action}" + "disallowIntercept: $disallowIntercept" + "")
        return super.dispatchTouchEvent(e)
    }

}

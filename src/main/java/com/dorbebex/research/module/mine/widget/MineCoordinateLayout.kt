/*
 * Provides a CoordinatorLayout with the three standard view constructors; touch dispatch passes
 * straight through to CoordinatorLayout unchanged.
 */
package com.dorbebex.research.module.mine.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.coordinatorlayout.widget.CoordinatorLayout

class MineCoordinateLayout : CoordinatorLayout {
    private var mOnTouchDispatch: TouchEventDispatchListener? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)


    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        return super.dispatchTouchEvent(ev)
    }

    fun setOnTouchEventDispatchListener(onTouchEventDispatchListener: TouchEventDispatchListener) {
    }

    interface TouchEventDispatchListener
}

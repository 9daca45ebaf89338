package com.dorbebex.research.library.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import kotlin.jvm.JvmOverloads
import unnamed.DeviceUtils
import unnamed.availableHeightPx

/**
 * Description: LinearLayout whose height is limited to maxHeight
 */

class MaxHeightLinearLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * max height
     */
    var maxHeight: Int = -1

    init {
        /**
         * -1 means that use wrap height condition
         */
        maxHeight = if (DeviceUtils.isLargeScreen()) {
            // Large screens allow the full available height, others 80%; e.g. 2000 px available
            // gives a limit of 1600.
            availableHeightPx(context, 1.0f).toInt()
        } else {
            availableHeightPx(context, 0.8f).toInt()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // A negative maxHeight disables the limit.
        if (maxHeight < 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        val expandSpec = View.MeasureSpec.getSize(heightMeasureSpec)

        // UNSPECIFIED: the parent sets no height limit
        val mode = View.MeasureSpec.getMode(heightMeasureSpec)
        // UNSPECIFIED carries no usable size, so the height is capped at maxHeight directly.
        if (mode == View.MeasureSpec.UNSPECIFIED) {
            super.onMeasure(
                widthMeasureSpec,
                View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST)
            )
            return
        }

        // Only tightens: a parent size already under maxHeight is kept. AT_MOST lets content stay
        // shorter than maxHeight even when the parent asked for EXACTLY.
        if (expandSpec > maxHeight) {
            val newHeightSpec = View.MeasureSpec.makeMeasureSpec(
                maxHeight, View.MeasureSpec.AT_MOST
            )
            super.onMeasure(widthMeasureSpec, newHeightSpec)
            return
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}

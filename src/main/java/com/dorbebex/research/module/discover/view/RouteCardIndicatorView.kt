package com.dorbebex.research.module.discover.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.dorbebex.research.R

/** One dot per banner card; the selected card's dot is drawn in the accent colour, a tap selects it. */
class RouteCardIndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    var onSelect: ((Int) -> Unit)? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
    }

    fun setCount(count: Int, selected: Int) {
        removeAllViews()
        val size = (8 * resources.displayMetrics.density).toInt()
        for (index in 0 until count) {
            addView(View(context).apply {
                layoutParams = LayoutParams(size, size).apply { setMargins(size / 2, size, size / 2, size) }
                setOnClickListener { onSelect?.invoke(index) }
            })
        }
        select(selected)
    }

    fun select(position: Int) {
        for (index in 0 until childCount) {
            val color = if (index == position) R.color.home_accent else R.color.home_placeholder
            getChildAt(index).setBackgroundColor(ContextCompat.getColor(context, color))
        }
    }
}

/*
 * Caps the list's height at a size read from layout attributes. The view first measures as usual,
 * then trims its measured height to that cap and leaves the width unchanged.
 */
package com.hihonor.library.widget.recycleview

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import unnamed.WidgetStyleables

class MaxHeightRecyclerView : RecyclerView {
    /**
     * Zero means no cap. It stays zero when the view is built from code alone, because only the
     * attribute-taking constructors read the cap.
     */
    private var mMaxHeight = 0

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        val typedArray =
            context.obtainStyledAttributes(attrs, WidgetStyleables.maxHeightRecyclerView)
        // Index 0 is the first attribute of the styleable array. WRAP_CONTENT and MATCH_PARENT
        // come back negative, so they leave the cap off.
        mMaxHeight = typedArray.getLayoutDimension(0, mMaxHeight)
        typedArray.recycle()
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        super.onMeasure(widthSpec, heightSpec)
        if (mMaxHeight > 0 && measuredHeight > mMaxHeight) {
            // For example, content measuring 800 px with a 500 px cap is set to 500 px.
            setMeasuredDimension(measuredWidth, mMaxHeight)
        }
    }
}

/*
 * A RecyclerView that adds the start and end insets from BridgeListener to its own horizontal
 * margins on every measure. It saves its first margins and always uses them as the base, so
 * repeated measures do not stack the insets.
 */
package com.dorbebex.research.library.widget.fitinset

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup

import androidx.core.view.MarginLayoutParamsCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView

import unnamed.ViewUtils
import unnamed.BridgeListener

class FitInsetRecyclerView : RecyclerView {

    private var mContext: Context? = null
    /**
     * A null value means the margin has not been saved yet.
     */
    private var mMarginEnd: Int? = 0
    private var mMarginStart: Int? = 0

    constructor(context: Context) : super(context) {
        initView(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context, attrs)
    }

    /**
     * When the layout params are absent or are not MarginLayoutParams, both stored margins stay
     * unset and are read at the first measure.
     */
    private fun initView(context: Context, attrs: AttributeSet?) {
        mContext = context
        mMarginEnd =
            (layoutParams as? ViewGroup.MarginLayoutParams)?.let { MarginLayoutParamsCompat.getMarginEnd(it) }
        mMarginStart =
            (layoutParams as? ViewGroup.MarginLayoutParams)?.let { MarginLayoutParamsCompat.getMarginStart(it) }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val leftInset = BridgeListener.getStartInset(this) ?: 0
        val rightInset = BridgeListener.getEndInset(this) ?: 0

        val topInsetWindow = ViewCompat.getRootWindowInsets(this)?.systemWindowInsetTop ?: 0
        val bottomInsetWindow = ViewCompat.getRootWindowInsets(this)?.systemWindowInsetBottom ?: 0

        // Runs only while a margin is still unsaved. A missing or non-margin LayoutParams saves 0,
        // so after this both values are set and are never read again.
        if (mMarginStart == null || mMarginEnd == null) {
            mMarginEnd =
                (layoutParams as? ViewGroup.MarginLayoutParams)?.let { MarginLayoutParamsCompat.getMarginEnd(it) } ?: 0
            mMarginStart =
                (layoutParams as? ViewGroup.MarginLayoutParams)?.let { MarginLayoutParamsCompat.getMarginStart(it) } ?: 0
        }

        // For example, a saved start of 12 and an inset of 30 give a margin of 42 on every pass,
        // not a growing one.
        ViewUtils.setMarginHorizontal(this, leftInset + (mMarginStart ?: 0), rightInset + (mMarginEnd ?: 0))

        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}

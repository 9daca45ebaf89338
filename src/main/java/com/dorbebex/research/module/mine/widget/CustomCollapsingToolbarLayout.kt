/*
 * Extends CollapsingToolbarLayout and records the latest scrim visibility in scrimsAreShown each
 * time setScrimsShown runs. The listener property and its setter accept a value but store nothing.
 */
package com.dorbebex.research.module.mine.widget

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.appbar.CollapsingToolbarLayout

class CustomCollapsingToolbarLayout : CollapsingToolbarLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    var scrimsAreShown = false

    /**
     * The superclass applies the change first, and the flag stays false until a call with shown
     * set to true.
     */
    override fun setScrimsShown(shown: Boolean, animate: Boolean) {
        super.setScrimsShown(shown, animate)
        if (scrimsAreShown != shown) {
            scrimsAreShown = shown
        }
    }

    // The listener is not kept, so no scrim change is reported to it
    var mCallback: OnScrimChangeListener?
        get() = null
        set(value) {}

    fun setOnScrimChangeListener(callback: OnScrimChangeListener?) {
    }

    interface OnScrimChangeListener
}

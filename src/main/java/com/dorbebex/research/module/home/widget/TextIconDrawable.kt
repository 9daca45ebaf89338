/*
 * A Drawable subclass whose six overrides all throw NullPointerException, so drawing it, setting
 * its alpha or color filter, or asking for its opacity or intrinsic size throws that exception
 * instead of returning a value.
 */
package com.dorbebex.research.module.home.widget

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.drawable.Drawable

class TextIconDrawable : Drawable() {
    override fun draw(canvas: Canvas) {
        throw NullPointerException()
    }

    override fun setAlpha(alpha: Int) {
        throw NullPointerException()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        throw NullPointerException()
    }

    override fun getOpacity(): Int {
        throw NullPointerException()
    }

    override fun getIntrinsicWidth(): Int {
        throw NullPointerException()
    }

    override fun getIntrinsicHeight(): Int {
        throw NullPointerException()
    }
}

/*
 * Supplies a drawable that paints nothing, reports translucent opacity and leaves outline
 * computation to the base Drawable.
 */
package com.hihonor.android.support.utils.multiscreen.drawable

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Outline
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

/**
 * 圆角背景Drawable
 */
class CornerDrawable : Drawable() {
    override fun draw(canvas: Canvas) {
        // nothing
    }

    override fun setAlpha(alpha: Int) {
        throw NullPointerException()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        throw NullPointerException()
    }

    /**
     * Reporting TRANSLUCENT keeps the framework from treating this empty drawable as covering the
     * pixels beneath it.
     */
    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    override fun getOutline(outline: Outline) {
        super.getOutline(outline)
    }
}

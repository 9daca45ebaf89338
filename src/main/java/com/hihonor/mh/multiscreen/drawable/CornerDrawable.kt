package com.hihonor.mh.multiscreen.drawable

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Outline
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

class CornerDrawable : Drawable() {

    override fun setAlpha(alpha: Int) {
        throw NullPointerException()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        throw NullPointerException()
    }

    /**
     * TRANSLUCENT tells the framework that views under this drawable may show through, so they are
     * not skipped when drawing.
     */
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun draw(canvas: Canvas) {
        TODO("Not yet implemented")
    }

    override fun getOutline(outline: Outline) {
        super.getOutline(outline)
    }
}

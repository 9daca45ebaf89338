/*
 * Draws a horizontal ruler from 0 to 100 with a fixed centre mark, and lets the user drag the
 * scale under the mark to pick a value. onMeasure sets the height and two derived lengths:
 * centerOffset, which is where the mark sits, and scrollRange, which is the scale's length. onDraw
 * and the touch handling both depend on those two values. The ruler always draws at scroll origin
 * 0, while the view's scrollX shifts it, so a value is simply (scrollX + centerOffset) /
 * tickSpacing. Each drag, clamp or snap updates scrollX and then reports currentValue to
 * mOnRuleDataChangeListener.
 */
package com.dorbebex.research.module.mine.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.dorbebex.research.R
import java.math.BigDecimal
import kotlin.math.abs
import kotlin.math.roundToInt
import unnamed.AppLogger
import unnamed.ProgressListener

class HorizontalRuleView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private var viewWidth = 0
    private var viewHeight = 0
    private val valueUnit = 1f
    private val stepSize = 1
    private val maxValue = 100
    private val scaleMax = 100
    private val majorTickInterval = 5
    private var scrollRange = 0
    private var centerOffset = 0f
    private var touchDownX = 0f
    private var touchDownY = 0f
    private var scrollStartX = 0
    /**
     * Receives currentValue after each scroll made by touch handling or clamping; the currentValue
     * setter does not call it.
     */
    var mOnRuleDataChangeListener : ProgressListener? = null

    private val ruleLinePaint : Paint by lazy {
        Paint()
    }

    private val ruleMarkPaint : Paint by lazy {
        Paint()
    }

    private val ruleValuePaint : Paint by lazy {
        Paint()
    }

    private val markRectF : RectF by lazy {
        RectF()
    }

    private val ruleValueRect : Rect by lazy {
        Rect()
    }

    /**
     * Sizes live in the companion object, so every instance reads the values that the most recent
     * init wrote. tickSpacing includes the line width, so a 12-unit gap plus a 2-unit line gives
     * 14 between tick centres.
     */
    init {
        longTickLength = resources.getDimension(com.dorbebex.research.R.dimen.dimen_60)
        shortTickLength = resources.getDimension(com.dorbebex.research.R.dimen.dimen_40)
        ruleLineWidth = resources.getDimension(com.dorbebex.research.R.dimen.dimen_2)
        markHeight = resources.getDimension(com.dorbebex.research.R.dimen.dimen_82)
        markCornerRadius = resources.getDimension(com.dorbebex.research.R.dimen.dimen_4)
        markWidth = resources.getDimension(com.dorbebex.research.R.dimen.dimen_8)
        valueStrokeWidth = resources.getDimension(com.dorbebex.research.R.dimen.dimen_2)
        valueTextSize = resources.getDimension(com.dorbebex.research.R.dimen.sp_18)
        tickSpacing = resources.getDimension(com.dorbebex.research.R.dimen.dimen_12) + ruleLineWidth
        ruleLinePaint.strokeWidth = ruleLineWidth
        ruleLinePaint.isAntiAlias = true
        ruleLinePaint.style = Paint.Style.FILL
        ruleLinePaint.color = ContextCompat.getColor(context, com.hihonor.uikit.hwbutton.R.color.magic_color_secondary)
        ruleMarkPaint.strokeWidth = markWidth
        ruleMarkPaint.isAntiAlias = true
        ruleMarkPaint.style = Paint.Style.FILL
        ruleMarkPaint.color = ContextCompat.getColor(context, com.dorbebex.research.R.color.health_magic_color_9_500)
        ruleValuePaint.strokeWidth = valueStrokeWidth
        ruleValuePaint.isAntiAlias = true
        ruleValuePaint.style = Paint.Style.FILL
        ruleValuePaint.color = ContextCompat.getColor(context, com.hihonor.uikit.hwbutton.R.color.magic_color_secondary)
        ruleValuePaint.textSize = valueTextSize
        // fontMetrics.bottom is the distance below the baseline, so the offsets below leave room
        // for descenders under the labels.
        textBottom = ruleValuePaint.fontMetrics.bottom
        ruleLineOffset = resources.getDimension(com.dorbebex.research.R.dimen.dimen_12) + textBottom
        markBottomOffset = resources.getDimension(com.dorbebex.research.R.dimen.dimen_8) + textBottom
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        var scaleX = 0f
        // Tick i is drawn at x = i * tickSpacing in unscrolled coordinates, so tick 10 with
        // spacing 14 sits at x = 140.
        for (i in 0..scaleMax step stepSize) {
            val scaleValue = (valueUnit * i).roundToInt().toString()
            ruleValuePaint.getTextBounds(scaleValue, 0, scaleValue.length, ruleValueRect)
            val measureY = viewHeight.toFloat()
            val textWidth = ruleValueRect.width()
            val textHeight = ruleValueRect.height()
            // With an interval of 5 and a step of 1, ticks 0, 5, 10 … 100 are long and labelled,
            // and all others are short.
            if (i % (majorTickInterval * stepSize) == 0) {
                // Every tick starts at the same base height above the label row and grows upward
                // by its own tick length.
                canvas.drawLine(
                    scaleX,
                    measureY - textHeight - ruleLineOffset,
                    scaleX,
                    measureY - textHeight - longTickLength - ruleLineOffset,
                    ruleLinePaint
                )
                // Centres the label on the tick horizontally and places its baseline textBottom
                // above the view's bottom edge.
                canvas.drawText(
                    scaleValue,
                    scaleX - textWidth / 2f,
                    measureY - textBottom,
                    ruleValuePaint
                )
            } else {
                canvas.drawLine(
                    scaleX,
                    measureY - textHeight - ruleLineOffset,
                    scaleX,
                    measureY - textHeight - shortTickLength - ruleLineOffset,
                    ruleLinePaint
                )
            }
            scaleX += tickSpacing
        }
        // This uses the bounds of the last label measured in the loop, which is "100".
        val ruleMarkHeight = ruleValueRect.height()
        // Adding scrollX keeps the mark at the same on-screen x (centerOffset) however far the
        // ruler is scrolled.
        markRectF.left = scrollX + centerOffset - (markWidth / 2f)
        markRectF.top = viewHeight - ruleMarkHeight - markBottomOffset - markHeight
        markRectF.right = scrollX + centerOffset + markWidth / 2f
        markRectF.bottom = viewHeight - ruleMarkHeight - markBottomOffset
        canvas.drawRoundRect(markRectF, markCornerRadius, markCornerRadius, ruleMarkPaint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        viewWidth = MeasureSpec.getSize(widthMeasureSpec)
        viewHeight = MeasureSpec.getSize(heightMeasureSpec)
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST || MeasureSpec.getMode(
                heightMeasureSpec
            ) == MeasureSpec.UNSPECIFIED
        ) {
            // Without an exact height, the view takes just enough height for the mark, its offset
            // and one line of label text.
            viewHeight =
                (markBottomOffset + markHeight + valueTextSize + textBottom).roundToInt()
        }
        // Snaps the half-width to a whole number of ticks, so the mark lines up with a tick. For
        // example, a width of 1080 and spacing of 14 gives 38.57, which rounds to 39, so
        // centerOffset is 546.
        centerOffset = (viewWidth / tickSpacing / 2).roundToInt() * tickSpacing
        // Gives the scale's full length, for example 100 * 14 = 1400.
        scrollRange = ((scaleMax - 0) / stepSize * tickSpacing).roundToInt()
        setMeasuredDimension(viewWidth, viewHeight)
        AppLogger.logWarn("HorizontalRuleView", "w: $viewWidth, h:$viewHeight, rw:$scrollRange")
    }

    var currentValue: Float
        get() {
            // Rounds to the nearest tick. With scrollX = -406 and centerOffset = 546, this gives
            // 140 / 14 = 10.
            val result = ((scrollX + centerOffset) / tickSpacing).roundToInt().toFloat()
                .times((stepSize * valueUnit))
                .plus(0)
            return BigDecimal.valueOf(result.toDouble())
                .setScale(3, BigDecimal.ROUND_HALF_UP)
                .toFloat()
        }
        set(value) {
            var currentValue =
                if (valueUnit == 0.1f) BigDecimal.valueOf(value.toDouble()).setScale(1, BigDecimal.ROUND_HALF_UP).toFloat() else value.roundToInt().toFloat()
            // Values outside 0..maxValue are ignored, and the scroll position is left unchanged.
            if (currentValue < 0 || currentValue > maxValue) return
            // Inverts the getter. For example, 10 * 14 - 546 = -406, which puts tick 10 under the
            // mark.
            val x = ((currentValue - 0) / stepSize / valueUnit * tickSpacing - centerOffset).roundToInt()
            scrollTo(x, 0)
        }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event == null) {
            return super.onTouchEvent(event)
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                AppLogger.logWarn("HorizontalRuleView", "ACTION_DOWN: ${event.x} + ${event.y}")
                touchDownX = event.x
                touchDownY = event.y
                scrollStartX = scrollX
            }

            MotionEvent.ACTION_MOVE -> {
                AppLogger.logWarn("HorizontalRuleView", "ACTION_MOVE: ${event.x} + ${event.y}")
                // Once horizontal movement exceeds vertical movement, the parent is stopped from
                // intercepting, so a scrolling container does not take the drag.
                if (abs(event.x - touchDownX) > abs(event.y - touchDownY)) {
                    parent.requestDisallowInterceptTouchEvent(true)
                }
                // Dragging left increases scrollX, which moves larger values under the mark.
                var scrollToX = scrollStartX + touchDownX - event.x
                if (!handleOverScroll(scrollToX)) {
                    val x = scrollToX.roundToInt()
                    scrollTo(x, 0)
                    mOnRuleDataChangeListener?.onProgress(currentValue)
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                AppLogger.logWarn("HorizontalRuleView", "ACTION_CANCEL: ${event.x} + ${event.y}")
                parent.requestDisallowInterceptTouchEvent(false)
                // On release, rounds scrollX to a whole number of ticks. Because centerOffset is
                // also a whole number of ticks, the mark then lands exactly on a tick.
                var scrollToX = ((scrollX / tickSpacing).roundToInt()) * tickSpacing
                if (!handleOverScroll(scrollToX)) {
                    val x = scrollToX.roundToInt()
                    scrollTo(x, 0)
                    mOnRuleDataChangeListener?.onProgress(currentValue)
                }
            }
        }
        // Returns true even for ACTION_DOWN, which keeps the view receiving the rest of the
        // gesture.
        return true
    }

    /**
     * Clamps the target scroll so the mark stays between value 0 (scrollX = -centerOffset) and the
     * last tick (scrollRange - centerOffset). It returns true when it has already scrolled and
     * reported, so the caller skips its own scroll.
     */
    private fun handleOverScroll(currentX: Float): Boolean {
        val leftMax = -centerOffset
        val rightMax = scrollRange - centerOffset
        return when {
            currentX <= leftMax -> {
                val x = -centerOffset.roundToInt()
                scrollTo(x, 0)
                mOnRuleDataChangeListener?.onProgress(currentValue)
                true
            }

            currentX >= rightMax -> {
                val x = rightMax.roundToInt()
                scrollTo(x, 0)
                mOnRuleDataChangeListener?.onProgress(currentValue)
                true
            }

            else -> false
        }
    }

    companion object {
        private var longTickLength = 0f
        private var shortTickLength = 0f
        private var ruleLineWidth = 0f
        private var tickSpacing = 0f
        private var textBottom = 0f
        private var ruleLineOffset = 0f
        private var markWidth = 0f
        private var markHeight = 0f
        private var markBottomOffset = 0f
        private var markCornerRadius = 0f
        private var valueStrokeWidth = 0f
        private var valueTextSize = 0f
    }
}

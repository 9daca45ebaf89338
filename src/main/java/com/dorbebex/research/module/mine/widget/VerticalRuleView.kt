/*
 * Draws a vertical ruler that the user drags to pick a value. Ticks run from max at the top down
 * to min, and a rounded marker stays at a fixed height in the view. Ticks sit in content
 * coordinates spaced by lineGap, and the View's own scrollY moves them under the marker. onMeasure
 * must run before touch or conversion, because it derives the marker offset halfHeight and the
 * scrollable length realWidth. getCurrentValue and setCurrentValue map between scrollY and a value
 * through end, gap and scale, and drags report values through mOnRuleDataChangeListener.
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
import kotlin.math.roundToInt
import unnamed.AppLogger
import unnamed.ProgressListener

class VerticalRuleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var viewWidth = 0
    var viewHeight = 0
        private set
    private var realWidth = 0
    private var scale = 1f
    private var gap = 1
    private var divide = 5
    private var max = 100
    private var min = 0
    private var start = 0
    private var end = 100
    private var halfHeight = 0f
    /**
     * Finger y and scrollY captured at ACTION_DOWN, so each move scrolls relative to the gesture
     * start.
     */
    private var startY = 0f
    private var scrollStartY = 0
    var mOnRuleDataChangeListener: ProgressListener? = null

    // The range, step, scale and offsets under the names HeightCollectFragment sets.
    var lowerLimit: Int by this::start
    var upperLimit: Int by this::end
    var stepSize: Int by this::gap
    var scaleFactor: Float by this::scale
    var majorInterval: Int by this::divide
    var minValue: Int by this::min
    var maxValue: Int by this::max
    /**
     * These write straight to the backing fields. The next onMeasure overwrites viewportOffset and
     * scrollRange, and it also recomputes scrollRange after max, min or step changes.
     */
    var viewportOffset: Float by this::halfHeight
    var scrollRange: Int by this::realWidth

    private val ruleLinePaint by lazy {
        Paint()
    }

    private val ruleMarkPaint by lazy {
        Paint()
    }

    private val ruleValuePaint by lazy {
        Paint()
    }

    private val markRect by lazy {
        RectF()
    }

    private val ruleValueRect by lazy {
        Rect()
    }

    /**
     * Sizes go into companion fields that every instance shares and that each init rewrites.
     * lineGap is the stroke width plus a spacing, so the tick pitch includes the line itself.
     */
    init {
        val res = resources
        majorTickLength = res.getDimension(R.dimen.dimen_60)
        minorTickLength = res.getDimension(R.dimen.dimen_40)
        ruleLineStrokeWidth = res.getDimension(R.dimen.dimen_2)
        markWidth = res.getDimension(R.dimen.dimen_82)
        markCornerRadius = res.getDimension(R.dimen.dimen_4)
        markHeight = res.getDimension(R.dimen.dimen_8)
        valueStrokeWidth = res.getDimension(R.dimen.dimen_2)
        rulerTextSize = res.getDimension(R.dimen.sp_18)
        rulerGap = res.getDimension(R.dimen.dimen_12)
        rulerMarkGap = res.getDimension(R.dimen.dimen_8)
        lineGap = ruleLineStrokeWidth + res.getDimension(R.dimen.dimen_12)

        ruleLinePaint.strokeWidth = ruleLineStrokeWidth
        ruleLinePaint.isAntiAlias = true
        ruleLinePaint.style = Paint.Style.FILL
        ruleLinePaint.color = ContextCompat.getColor(
            context,
            com.hihonor.uikit.hwbutton.R.color.magic_color_secondary
        )

        ruleMarkPaint.strokeWidth = markHeight
        ruleMarkPaint.isAntiAlias = true
        ruleMarkPaint.style = Paint.Style.FILL
        ruleMarkPaint.color = ContextCompat.getColor(context, R.color.magic_accent)

        ruleValuePaint.strokeWidth = valueStrokeWidth
        ruleValuePaint.isAntiAlias = true
        ruleValuePaint.style = Paint.Style.FILL
        ruleValuePaint.color = ContextCompat.getColor(
            context,
            com.hihonor.uikit.hwbutton.R.color.magic_color_secondary
        )
        ruleValuePaint.textSize = rulerTextSize
        // A four-digit label is measured once: its width is the label column reserved on the
        // right, and its height centres labels on their tick.
        ruleValuePaint.getTextBounds("0000", 0, 4, ruleValueRect)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // 计算绘制刻度
        var index = 0f
        // Walks from max down so the largest value sits at y = 0, e.g. max 100 and gap 1 put value
        // 90 at 10 * lineGap.
        for (i in max downTo min step gap) {
            val text = "${(i * scale).roundToInt()}"
            val x = viewWidth.toFloat()
            val textWidth = ruleValueRect.width()
            val textHeight = ruleValueRect.height()
            // Major ticks with a label fall on multiples of gap * divide, e.g. 100, 95, 90 for gap
            // 1 and divide 5. The label is i * scale rounded to an integer.
            if (i % (gap * divide) == 0) {
                canvas.drawLine(
                    x - textWidth - rulerGap,
                    index,
                    x - textWidth - majorTickLength - rulerGap,
                    index,
                    ruleLinePaint
                )
                canvas.drawText(
                    text,
                    x - textWidth,
                    index + textHeight / 2,
                    ruleValuePaint
                )
            } else {
                canvas.drawLine(
                    x - textWidth - rulerGap,
                    index,
                    x - textWidth - minorTickLength - rulerGap,
                    index,
                    ruleLinePaint
                )
            }
            index += lineGap
        }

        // 计算绘制指示尺
        val text = ruleValueRect.width()
        markRect.apply {
            left = viewWidth - text - rulerMarkGap - markWidth
            // scrollY + halfHeight in content coordinates is, after the scroll translation, always
            // halfHeight below the view's top.
            top = scrollY + halfHeight - markHeight / 2
            right = viewWidth - text - rulerMarkGap
            bottom = scrollY + halfHeight + markHeight / 2
        }
        canvas.drawRoundRect(markRect, markCornerRadius, markCornerRadius, ruleMarkPaint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        viewWidth = MeasureSpec.getSize(widthMeasureSpec)
        viewHeight = MeasureSpec.getSize(heightMeasureSpec)
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST || MeasureSpec.getMode(
                widthMeasureSpec
            ) == MeasureSpec.UNSPECIFIED
        ) {
            viewWidth = (rulerMarkGap + markWidth + ruleValueRect.width()).roundToInt()
        }
        // Snaps the marker offset to the middle rounded to whole ticks, e.g. height 500 and
        // lineGap 14 give 500 / 14 / 2 ≈ 17.9, then 18, then 252.
        halfHeight = (viewHeight / lineGap / 2).roundToInt() * lineGap
        realWidth = ((max - min) / gap * lineGap).roundToInt()
        setMeasuredDimension(viewWidth, viewHeight)
        AppLogger.logWarn("VerticalRuleView", "w: $viewWidth, h:$viewHeight, rw:$realWidth")
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event == null) {
            return super.onTouchEvent(event)
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                AppLogger.logWarn("VerticalRuleView", "ACTION_DOWN: ${event.x} + ${event.y}")
                // Keeps parent containers from taking the drag until the finger lifts.
                parent.requestDisallowInterceptTouchEvent(true)
                startY = event.y
                scrollStartY = scrollY
            }
            MotionEvent.ACTION_MOVE -> {
                AppLogger.logWarn("VerticalRuleView", "ACTION_MOVE: ${event.x} + ${event.y}")
                // Moving the finger up by d pixels raises scrollY by d, bringing lower values
                // under the marker.
                val offset = scrollStartY + startY - event.y
                // On true, checkOutBound has already clamped and notified.
                if (!checkOutBound(offset)) {
                    scrollTo(0, offset.roundToInt())
                    mOnRuleDataChangeListener?.onProgress(getCurrentValue())
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                AppLogger.logWarn("VerticalRuleView", "ACTION_CANCEL: ${event.x} + ${event.y}")
                parent.requestDisallowInterceptTouchEvent(false)
                // Snaps to the nearest tick, e.g. scrollY 40 with lineGap 14 gives 2.86, then 3,
                // then 42.
                val scroll = ((scrollY / lineGap).roundToInt() * lineGap)
                if (!checkOutBound(scroll)) {
                    scrollTo(0, scroll.roundToInt())
                    mOnRuleDataChangeListener?.onProgress(getCurrentValue())
                }
            }
        }
        // Consumes every event, so the gesture stays with this view.
        return true
    }

    /**
     * True at or past either end, and then it pins the view there and reports the value. At
     * -halfHeight the max tick is under the marker, and at realWidth - halfHeight the min tick is.
     */
    fun checkOutBound(scroll: Float): Boolean =
        when {
            scroll <= -halfHeight -> {
                scrollTo(0, -halfHeight.roundToInt())
                mOnRuleDataChangeListener?.onProgress(getCurrentValue())
                true
            }
            scroll >= (realWidth - halfHeight) -> {
                scrollTo(0, (realWidth - halfHeight).roundToInt())
                mOnRuleDataChangeListener?.onProgress(getCurrentValue())
                true
            }
            else -> false
        }

    companion object {
        private var majorTickLength = 0f
        private var minorTickLength = 0f
        private var ruleLineStrokeWidth = 0f
        private var markWidth = 0f
        private var markCornerRadius = 0f
        private var markHeight = 0f
        private var valueStrokeWidth = 0f
        private var rulerTextSize = 0f
        private var rulerGap = 0f
        private var rulerMarkGap = 0f
        private var lineGap = 0f

        /** The tick spacing, as HeightCollectFragment reads it. */
        val tickSpacing: Float get() = lineGap
    }

    fun getCurrentValue(): Float {
        // Counts ticks from the top to the marker and converts them to value units. For example,
        // scrollY 10 * lineGap plus halfHeight 5 * lineGap is tick 15, so gap 1, scale 1 and end
        // 100 give 85. Half-up rounding to three decimals trims float residue from fractional
        // scales.
        val offset = ((scrollY + halfHeight) / lineGap).roundToInt() * gap * scale
        return BigDecimal.valueOf((end - offset).toDouble())
            .setScale(3, BigDecimal.ROUND_HALF_UP).toFloat()
    }

    /**
     * Inverse of getCurrentValue: 85 gives (100 − 85) * lineGap − 5 * lineGap = 10 * lineGap. It
     * scrolls without calling the listener.
     */
    fun setCurrentValue(target: Float) {
        var value = target
        // Only a scale exactly equal to 0.1f keeps one decimal; any other scale rounds to a whole
        // number.
        if (scale == 0.1f) {
            value = BigDecimal.valueOf(value.toDouble())
                .setScale(1, BigDecimal.ROUND_HALF_UP).toFloat()
        } else {
            value = value.roundToInt().toFloat()
        }
        // Values outside start..end leave the position unchanged.
        if (value < start || value > end) {
            return
        }
        val offset = (((end - value) / gap / scale) * lineGap - halfHeight)
        scrollTo(0, offset.roundToInt())
    }
}

/*
 * A horizontal ruler picker that lets the user choose a decimal value by dragging or flinging a
 * scale of ticks under a fixed center indicator. Values are held both as floats and as integer
 * numbers scaled by 10. The scroll position is a pixel distance from the minimum tick. updateScale
 * derives the numbers and distances from the float settings. updateValue and scrollToGradation
 * turn a distance back into a value, report it and redraw, and computeScroll feeds Scroller
 * positions back in until it snaps to a tick.
 */
package com.dorbebex.research.module.mine.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.text.TextPaint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.widget.Scroller

import androidx.core.content.ContextCompat

import com.dorbebex.research.R

import java.util.Locale

import kotlin.jvm.JvmOverloads
import kotlin.math.abs
import kotlin.math.min
import kotlin.math.roundToInt

import unnamed.AppLogger
import unnamed.SystemDensityUtils
import unnamed.Styleable
import unnamed.ViewUtils

/**
 * All generated constructors run the same init, which reads the styled attributes once.
 */
class RulesView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(
    context, attrs,
    defStyleAttr
) {
    private val TAG: String = "RulesView"

    /**
     * Created on the first touch and fed every event so the release can compute a fling speed.
     */
    private var mVelocityTracker: VelocityTracker? = null
    /**
     * Half of the content width; ticks are laid out so the current distance lands here.
     */
    private var mCenterX = 0
    /**
     * X of the last ACTION_DOWN, compared with the touch slop to decide whether a drag has begun.
     */
    private var mDownX = 0
    /**
     * Coordinates of the previous event, so each ACTION_MOVE uses only the step since the event
     * before it.
     */
    private var mLastX = 0
    private var mLastY = 0

    /**
     * How many scaled number units fit across the content width, e.g. 700 px / 7 px per tick *
     * spacing 1 = 100; onDraw uses it to bound the last tick drawn.
     */
    private var mScrollRange = 0

    /**
     * Set once the gesture becomes a horizontal drag, cleared on ACTION_DOWN.
     */
    private var mIsMove = false
    private var mMeasuredWidth = 0
    private var mMeasuredHeight = 0
    private var mListener: OnValueChangedListener? = null
    /**
     * Min, max and current values times 10, truncated, so 10.0, 250.0 and 40.0 become 100, 2500
     * and 400.
     */
    private var mMinNumber = 0
    private var mMaxNumber = 0
    private var mCurrentNumber = 0
    /**
     * Distance 0 is the minimum tick and mMaxDistance the maximum tick, e.g. (2500 - 100) / 1 * 7
     * px = 16800 px.
     */
    private var mMaxDistance = 0f
    private var mCurrentDistance = 0f
    /**
     * Scaled step between neighbouring ticks, 0.1 * 10 = 1 by default.
     */
    private var mNumberSpacing = 0

    /**
     * Shared by all tick lines and the indicator; color and stroke width are set again before each
     * line is drawn.
     */
    private val mPaint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            strokeCap = Paint.Cap.ROUND
        }
    }

    private val mTextPaint: TextPaint by lazy {
        TextPaint(Paint.ANTI_ALIAS_FLAG)
    }

    /**
     * Its shader is replaced for each half of the edge fade on every draw.
     */
    private val shadowPaint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG)
    }
    private var mGradationColor = 0
    // 块刻度线宽度
    private var mMinorTickWidth = 0f
    /**
     * Stroke width of the labelled ticks.
     */
    private var mMajorTickWidth = 0f

    // 块刻度线长度
    private var mMinorTickHeight = 0f
    /**
     * Length of the labelled ticks, drawn upward from the common tick baseline.
     */
    private var mMajorTickHeight = 0f
    private var mTextColor = 0
    private var mTextSize = 0f
    private var mIndicatorColor = 0
    private var mIndicatorWidth = 0f
    private var mIndicatorHeight = 0f
    /**
     * When true, onDraw skips the two edge gradients.
     */
    private var mShadowDisable = false
    private var mMinValue = 0f
    private var mMaxValue = 0f
    /**
     * Starts as the initial value but is overwritten with the current value on every update, so
     * getCurrentValue returns it.
     */
    private var mInitialValue = 0f
    /**
     * Value step between ticks before scaling by 10.
     */
    private var mValueSpacing = 0f
    /**
     * Ticks from one labelled tick to the next; 10 with a step of 0.1 puts a label at every whole
     * value.
     */
    private var mNumberSpacingDelta = 0
    /**
     * Pixel gap between neighbouring ticks.
     */
    private var mGradationSpacing = 0f
    /**
     * Vertical gap between the bottom of the ticks and the label text.
     */
    private var mTextOffset = 0f
    /**
     * Distance from the down point beyond which a move counts as a drag.
     */
    private val mTouchSlop: Int

    // 最大的滑动速率
    private val mMaxFlingVelocity: Int

    // 最小的滑动速率
    private val mMinFlingVelocity: Int
    /**
     * Drives flings and the animated jumps of setCurrentValue; computeScroll reads it.
     */
    private var mScroller: Scroller? = null

    init {
        // Each attribute falls back to the default beside it when the layout does not set it.
        val typedArray = context.obtainStyledAttributes(attrs, Styleable.RulesView)
        mGradationColor = typedArray.getColor(1, ContextCompat.getColor(context, R.color.colorSecondary))
        mMinorTickWidth = typedArray.getDimension(15, SystemDensityUtils.dpToPx(2f).toFloat())
        mMinorTickHeight = typedArray.getDimension(14, SystemDensityUtils.dpToPx(20f).toFloat())
        mMajorTickWidth = typedArray.getDimension(9, SystemDensityUtils.dpToPx(2f).toFloat())
        mMajorTickHeight = typedArray.getDimension(8, SystemDensityUtils.dpToPx(30f).toFloat())
        mTextColor = typedArray.getColor(16, ContextCompat.getColor(context, R.color.colorSecondary))
        // Default text size is 18 scaled pixels, rounded to whole pixels by adding 0.5 before
        // truncating.
        mTextSize = typedArray.getDimension(
            17,
            context.resources.displayMetrics.scaledDensity.times(18f).plus(0.5f).toInt()
                .toFloat()
        )
        mIndicatorColor = typedArray.getColor(5, ContextCompat.getColor(context, R.color.magic_accent))
        mIndicatorWidth = typedArray.getDimension(7, SystemDensityUtils.dpToPx(6f).toFloat())
        mIndicatorHeight = typedArray.getDimension(6, SystemDensityUtils.dpToPx(40f).toFloat())
        mShadowDisable = typedArray.getBoolean(13, false)
        mMinValue = typedArray.getFloat(11, 10f)
        mMaxValue = typedArray.getFloat(10, 250f)
        mInitialValue = typedArray.getFloat(0, 40f)
        mValueSpacing = typedArray.getFloat(4, 0.1f)
        mNumberSpacingDelta = typedArray.getInt(12, 10)
        mGradationSpacing = typedArray.getDimension(2, SystemDensityUtils.dpToPx(7f).toFloat())
        mTextOffset = typedArray.getDimension(3, SystemDensityUtils.dpToPx(12f).toFloat())
        typedArray.recycle()
        // Touch thresholds come from the system, scaled for the device.
        val configuration = ViewConfiguration.get(context)
        mTouchSlop = configuration.scaledTouchSlop
        mMinFlingVelocity = configuration.scaledMinimumFlingVelocity
        mMaxFlingVelocity = configuration.scaledMaximumFlingVelocity
        // Runs before measurement, so mMeasuredWidth is still 0 and the scroll range is left for
        // onMeasure.
        updateScale()
        mPaint.strokeWidth = mMinorTickWidth
        mTextPaint.textSize = mTextSize
        mTextPaint.color = mTextColor
        mScroller = Scroller(context)
    }

    /**
     * Returns the spec size as given, except for a height under AT_MOST (wrap_content), which
     * becomes indicator height + text size + text offset + font bottom + 5 dp so indicator and
     * label fit; a width under AT_MOST keeps the full available size.
     */
    fun measureSize(number: Int, isWidth: Boolean): Int {
        var realSize: Int
        var size: Int
        var padding: Int
        val mode = MeasureSpec.getMode(number)
        size = MeasureSpec.getSize(number)
        realSize = size

        // wrap_content
        if (mode == MeasureSpec.AT_MOST && !isWidth) {
            padding = mIndicatorHeight.plus(mTextSize).plus(mTextOffset).plus(
                mTextPaint.fontMetrics.bottom
            ).plus(SystemDensityUtils.dpToPx(5f).toFloat()).toInt()
            realSize = padding
        }
        AppLogger.logError(TAG, "isWidth=$isWidth, mode=$mode, size=$size, realSize=$realSize")
        return realSize
    }

    /**
     * True once the current or last gesture turned into a horizontal drag.
     */
    fun getIsMove(): Boolean {
        return mIsMove
    }

    /**
     * Clamps the distance to [0, mMaxDistance], so a drag past either end holds at the end tick,
     * then truncates to the tick below without moving the distance onto it, e.g. 10.5 px / 7 px =
     * 1.5 gives index 1, number 101 and value 10.1.
     */
    fun updateValue() {
        mCurrentDistance = mCurrentDistance.coerceAtLeast(0f)
        mCurrentDistance = mCurrentDistance.coerceAtMost(mMaxDistance)
        mCurrentNumber = (mCurrentDistance / mGradationSpacing).toInt() * mNumberSpacing + mMinNumber
        mInitialValue = mCurrentNumber / 10f
        AppLogger.logError(
            TAG,
            "calculateValue: mCurrentDistance=$mCurrentDistance, mCurrentNumber=$mCurrentNumber, " +
                "currentValue=$mInitialValue"
        )
        // The listener hears every drag and scroll step, not only the settled value.
        if (mListener != null) {
            mListener!!.onValueChanged(mInitialValue)
        }
        invalidate()
    }

    /**
     * Recomputes the scaled numbers and both distances from the float settings; the float setters
     * only store values, so this must run after them. With defaults and 7 px ticks the current
     * distance is (400 - 100) / 1 * 7 = 2100 px.
     */
    fun updateScale() {
        mMinNumber = (mMinValue * 10).toInt()
        mMaxNumber = (mMaxValue * 10).toInt()
        mCurrentNumber = (mInitialValue * 10).toInt()
        mNumberSpacing = (mValueSpacing * 10).toInt()
        // Integer division puts a value off the step grid on the tick below it.
        mCurrentDistance = ((mCurrentNumber - mMinNumber) / mNumberSpacing).toFloat() * mGradationSpacing
        mMaxDistance = ((mMaxNumber - mMinNumber) / mNumberSpacing).toFloat() * mGradationSpacing

        // The width is known only after onMeasure, which also sets the range itself.
        if (mMeasuredWidth != 0) {
            mScrollRange = ((mMeasuredWidth / mGradationSpacing) * mNumberSpacing).toInt()
        }
    }

    /**
     * Called by the framework while drawing; each unfinished step moves the distance to the
     * scroller's x and updateValue invalidates, which brings the next call. At the scroller's
     * final x the position snaps to a tick.
     */
    override fun computeScroll() {
        mScroller?.let {
            if (it.computeScrollOffset()) {
                if (it.currX != it.finalX) {
                    mCurrentDistance = it.currX.toFloat()
                    updateValue()
                } else {
                    scrollToGradation()
                }
            }
        }
    }

    /**
     * Rounds to the nearest tick, clamps the number to the range and moves the distance exactly
     * onto that tick, e.g. 10.5 px / 7 px = 1.5 rounds to 2, giving number 102, distance 14 px and
     * value 10.2.
     */
    fun scrollToGradation() {
        mCurrentNumber = (mCurrentDistance / mGradationSpacing).roundToInt() * mNumberSpacing + mMinNumber
        mCurrentNumber = mCurrentNumber.coerceAtLeast(mMinNumber).coerceAtMost(mMaxNumber)
        mCurrentDistance = ((mCurrentNumber - mMinNumber) / mNumberSpacing).toFloat() * mGradationSpacing
        mInitialValue = mCurrentNumber / 10f
        AppLogger.logError(
            TAG,
            "scrollToGradation: mCurrentDistance=$mCurrentDistance, mCurrentNumber=" +
                "$mCurrentNumber, currentValue=$mInitialValue"
        )
        if (mListener != null) {
            mListener!!.onValueChanged(mInitialValue)
        }
        invalidate()
    }

    /**
     * Returns the last value set by a drag, scroll, snap or setCurrentValue.
     */
    fun getCurrentValue(): Float {
        return mInitialValue
    }

    /**
     * Only stores the float; the scale uses it after updateScale runs.
     */
    var minValue: Float
        get() = mMinValue
        set(value) { mMinValue = value }

    var maxValue: Float
        get() = mMaxValue
        set(value) { mMaxValue = value }

    // The scroller, step, label interval and listener under the names WeightCollectFragment uses.
    val scroller: Scroller? get() = mScroller
    /**
     * Delegates straight to the backing field, so writes also wait for updateScale.
     */
    var stepSize: Float by this::mValueSpacing
    var labelInterval: Int by this::mNumberSpacingDelta
    val listener: OnValueChangedListener? get() = mListener

    /**
     * Draws only ticks near the visible window, from two ticks before the one at the left edge
     * through the width's worth plus four more, clamped to the range; each tick's x is the center
     * plus its offset from the current distance, mirrored in RTL, so the tick at mCurrentDistance
     * sits at the center.
     */
    override fun onDraw(canvas: Canvas) {
        // With center 350 px, distance 2100 px and 7 px ticks the left edge is tick 250, so
        // startNum = 100 + 250 - 2 = 348.
        val startIndex = (mCurrentDistance.toInt() - mCenterX) / mGradationSpacing.toInt()
        var startNum = mMinNumber + startIndex * mNumberSpacing - (mNumberSpacing shl 1)
        if (startNum < mMinNumber) {
            startNum = mMinNumber
        }
        val rightNum = min(
            startNum + (mNumberSpacing shl 1) + mScrollRange + (mNumberSpacing shl 1),
            mMaxNumber,
        )
        var left = if (ViewUtils.isRtl(this)) {
            paddingStart + mCenterX + mCurrentDistance - (startNum - mMinNumber) / mNumberSpacing * mGradationSpacing
        } else {
            // Continuing the example, tick 348 lies (348 - 100) * 7 = 1736 px in, so left = 0 -
            // (2100 - 1736) + 350 = -14, just past the left edge.
            paddingStart - (mCurrentDistance - (startNum - mMinNumber) / mNumberSpacing * mGradationSpacing) + mCenterX
        }
        // A tick is labelled when its number is a multiple of step times labelInterval, 1 * 10 =
        // 10 by default, so 400 gets the label 40.
        val perUnitCount = mNumberSpacing * mNumberSpacingDelta
        AppLogger.logError(
            TAG,
            "drawGradation: startNum=$startNum, rightNum=$rightNum, perUnitCount=$perUnitCount"
        )
        // 数字+单位 高度+偏移量，数字的绘制起点为指示器起点加偏移量
        val drawerOffset = mMeasuredHeight - mTextSize - mTextOffset - mTextPaint.fontMetrics.bottom
        var number = startNum
        while (number <= rightNum) {
            mPaint.color = mGradationColor
            val isPerUnit = number % perUnitCount == 0
            if (isPerUnit) {
                // 最大刻度
                mPaint.strokeWidth = mMajorTickWidth
                canvas.drawLine(
                    left,
                    drawerOffset - mMajorTickHeight,
                    left,
                    drawerOffset,
                    mPaint
                )
                // 绘制弹簧尺上的数字
                val text = String.format(Locale.getDefault(), "%d", (number / 10f).toInt())
                AppLogger.logError(TAG, "drawGradation: text=$text")
                // Centered on the tick, with the baseline lifted by the font bottom so descenders
                // stay inside the view.
                canvas.drawText(
                    text, left - mTextPaint.measureText(text) * 0.5f,
                    mMeasuredHeight - mTextPaint.fontMetrics.bottom, mTextPaint
                )
            } else {
                // 小刻度
                mPaint.strokeWidth = mMinorTickWidth
                canvas.drawLine(
                    left,
                    drawerOffset - mMinorTickHeight,
                    left,
                    drawerOffset,
                    mPaint
                )
            }
            number += mNumberSpacing
            // Numbers grow rightward in LTR and leftward in RTL.
            left = if (ViewUtils.isRtl(this)) {
                left.minus(mGradationSpacing)
            } else {
                left.plus(mGradationSpacing)
            }
        }

        // 绘制指示刻度线
        mPaint.color = mIndicatorColor
        // Same baseline as the ticks, so the indicator rises from the same line.
        val indicatorLineTop = mMeasuredHeight - mTextSize - mTextOffset - mTextPaint.fontMetrics.bottom
        mPaint.strokeWidth = mIndicatorWidth
        canvas.drawLine(
            width / 2f,
            indicatorLineTop - mIndicatorHeight, width / 2f, indicatorLineTop, mPaint
        )
        // 绘制渐出
        if (!mShadowDisable) {
            shadowPaint.style = Paint.Style.FILL
            // The left half blends from the list card background at the edge to the fade-out color
            // at the center.
            shadowPaint.shader =
                LinearGradient(
                    0f,
                    0f,
                    width / 2f,
                    0f,
                    ContextCompat.getColor(context, com.hihonor.uikit.hwcommon.R.color.magic_listcard_bg),
                    ContextCompat.getColor(context, R.color.color_fade_out),
                    Shader.TileMode.REPEAT
                )
            canvas.drawRect(
                0f,
                0f,
                (width / 2).toFloat(),
                height.toFloat(),
                shadowPaint
            )
            // With REPEAT the gradient defined over 0..width/2 starts again at the center, so the
            // right half runs from the fade-out color back to the background at the right edge.
            shadowPaint.shader =
                LinearGradient(
                    0f,
                    0f,
                    width / 2f,
                    0f,
                    ContextCompat.getColor(context, R.color.color_fade_out),
                    ContextCompat.getColor(context, com.hihonor.uikit.hwcommon.R.color.magic_listcard_bg),
                    Shader.TileMode.REPEAT
                )
            canvas.drawRect(
                (width / 2).toFloat(),
                0f,
                width.toFloat(),
                height.toFloat(),shadowPaint)
        }
    }

    /**
     * Content width excludes horizontal padding and sets the center; the measured height is used
     * as is, and the scroll range is recomputed for the new width.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val sizeWidth = measureSize(widthMeasureSpec, true)
        mMeasuredWidth = sizeWidth - paddingStart - paddingEnd
        mMeasuredHeight = measureSize(heightMeasureSpec, false)
        mCenterX = mMeasuredWidth shr 1

        mScrollRange = ((mMeasuredWidth / mGradationSpacing) * mNumberSpacing).toInt()
        setMeasuredDimension(sizeWidth, mMeasuredHeight)
    }

    /**
     * Consumes every event: DOWN stops any fling, MOVE drags once the motion is mostly horizontal
     * or past the slop, and any other action ends the gesture with a fling or a snap.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val action = event.action
        val x = event.x.toInt()
        val y = event.y.toInt()
        AppLogger.logError(TAG, "onTouchEvent: action=$action")
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain()
        }
        mVelocityTracker?.addMovement(event)
        when (action) {
            MotionEvent.ACTION_DOWN -> {
               mScroller?.forceFinished(true)
                mDownX = x
                mIsMove = false
            }

            MotionEvent.ACTION_MOVE -> {
                val deltaX = x - mLastX
                if (!mIsMove) {
                    val deltaY = y - mLastY
                    // Claiming the gesture keeps a scrolling parent from taking it over.
                    if (abs(deltaX) > abs(deltaY) || abs(x - mDownX) > mTouchSlop) {
                        parent.requestDisallowInterceptTouchEvent(true)
                        mIsMove = true
                    }
                }
                if (mIsMove) {
                    // In LTR a finger moving right lowers the distance, bringing smaller values to
                    // the center; RTL reverses this.
                    mCurrentDistance += if (ViewUtils.isRtl(this)) {
                        deltaX.toFloat()
                    } else {
                        -deltaX.toFloat()
                    }
                    updateValue()
                }
            }

            else -> {
                parent.requestDisallowInterceptTouchEvent(false)
                // Velocity in pixels per second, capped at the system maximum.
                mVelocityTracker?.computeCurrentVelocity(1000, mMaxFlingVelocity.toFloat())
                val xVelocity = mVelocityTracker?.xVelocity ?: 0f
                val velocity = xVelocity.toInt()
                if (abs(velocity) >= mMinFlingVelocity) {
                    mScroller?.let {
                        // Flings from the current distance, opposite to the finger in LTR, bounded
                        // to [0, mMaxDistance]; computeScroll snaps it at the end.
                        it.fling(
                            mCurrentDistance.toInt(),
                            0,
                            if (ViewUtils.isRtl(this)) velocity else -velocity,
                            0,
                            0,
                            mMaxDistance.toInt(),
                            0,
                            0
                        )
                    }
                    invalidate()
                } else {
                    // A slow release snaps straight to the nearest tick.
                    scrollToGradation()
                }
            }
        }
        // Recorded after every action, including DOWN, so the first MOVE measures from the down
        // point.
        mLastX = x
        mLastY = y
        return true
    }

    /**
     * Clamps the request to [minValue, maxValue], stops any running scroll and animates to the
     * target tick; crossing the whole range takes 2000 ms, so 4200 px of 16800 px takes 500 ms.
     * Each frame's value reaches the listener through computeScroll.
     */
    fun setCurrentValue(currentValue: Float) {
        mInitialValue = when {
            currentValue < mMinValue -> {
                mMinValue
            }
            currentValue > mMaxValue -> {
                mMaxValue
            }
            else -> {
                currentValue
            }
        }
        mScroller?.let {
            if (!it.isFinished) {
                mScroller?.forceFinished(true)
            }
        }
        mCurrentNumber = (mInitialValue * 10).toInt()
        val finalXLength =
            (((mCurrentNumber - mMinNumber) / mNumberSpacing).toFloat() * mGradationSpacing - mCurrentDistance).toInt()
        val duration = abs(finalXLength) * 2000 / mMaxDistance.toInt()
        mScroller?.startScroll(
            mCurrentDistance.toInt(), 0, finalXLength, duration
        )
        // Starts the computeScroll loop on the next frame.
        postInvalidate()
    }

    /**
     * Null removes the listener; updates then only redraw.
     */
    fun setOnValueChangedListener(listener: OnValueChangedListener?) {
        mListener = listener
    }

    /**
     * Receives the value, scaled back to the float range, on every drag step, scroll frame and
     * snap.
     */
    interface OnValueChangedListener {
        fun onValueChanged(value: Float)
    }
}

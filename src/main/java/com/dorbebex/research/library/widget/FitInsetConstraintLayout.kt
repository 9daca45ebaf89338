/*
 * ConstraintLayout that applies window insets on each measure, either to its own padding or to its
 * children's margins, adding each inset to a recorded base value so that repeated passes never
 * stack. Attributes read in initView choose the mode, the directions and whether to paint a
 * background rectangle. Padding bases are captured at construction; margin bases are captured on a
 * child's first measure.
 */
package com.dorbebex.research.library.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import java.util.WeakHashMap
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.dorbebex.research.R
import unnamed.AppContextHolder
import unnamed.BridgeListener
import unnamed.FitInsetStyleable
import unnamed.ViewUtils

/**
 * Description: 根据窗口 insets 调整自身 padding 或者子元素 margin 的约束布局
 */
open class FitInsetConstraintLayout : ConstraintLayout {
    //保留原始设置的 marginStart 值，避免多次累加，这些都是原始边距
    internal inner class ViewInitialParams(val marginStart: Int, val marginEnd: Int, val marginTop: Int, val marginBottom: Int)

    private var mContext: Context? = null
    private var bgMarginStart: Int? = null
    private var bgMarginEnd: Int? = null
    private var bgMarginTop: Int? = null
    private var bgMarginBottom: Int? = null
    private var isFitHorizontalInsets: Boolean? = null
    private var isFitVerticalInsets: Boolean? = null
    /**
     * When true, dispatchDraw paints a rectangle inset by the four bgMargin values behind the
     * children.
     */
    private var isShowSpecialBg: Boolean? = null
    /**
     * When true, children receive insets with the system window part consumed; this view's own
     * adjustment in onMeasure reads root insets and is unaffected.
     */
    private var isConsumedAllInsets: Boolean? = null

    //保留原始设置的 padding 值，避免多次累加，这些都是原始边距
    private var mPaddingStart: Int? = null
    private var mPaddingEnd: Int? = null
    private var mPaddingTop: Int? = null
    private var mPaddingBottom: Int? = null

    /**
     * True applies insets to this view's padding; false or unset applies them to the children's
     * margins.
     */
    private var usePaddingFitInsets: Boolean? = null
    //use a map to store each child's initial parameters
    private val viewInitialParamsMap = mutableMapOf<Int, ViewInitialParams>()
    /**
     * Keyed weakly by child, so a removed child's entry can go once the child is collected;
     * onMeasure reads this map, not the index map.
     */
    private val viewInitialParamsByView = WeakHashMap<View, ViewInitialParams>()

    constructor(context: Context) : super(context) {
        initView(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context, attrs)
    }

    private fun initView(context: Context, attrs: AttributeSet?) {
        mContext = context
        // Defaults when an attribute is absent: bg margins 0, horizontal fit true, vertical fit
        // false, special background false, consume false, padding mode false.
        val typedArray = context.obtainStyledAttributes(attrs, FitInsetStyleable.attributes)
        bgMarginStart = typedArray.getDimensionPixelSize(2, 0)
        bgMarginEnd = typedArray.getDimensionPixelSize(1, 0)
        bgMarginTop = typedArray.getDimensionPixelSize(3, 0)
        bgMarginBottom = typedArray.getDimensionPixelSize(0, 0)
        isFitHorizontalInsets = typedArray.getBoolean(5, true)
        isFitVerticalInsets = typedArray.getBoolean(6, false)
        isShowSpecialBg = typedArray.getBoolean(7, false)
        isConsumedAllInsets = typedArray.getBoolean(4, false)
        usePaddingFitInsets = typedArray.getBoolean(8, false)
        typedArray.recycle()

        // Captured after the super constructor has applied any XML padding, so these are the base
        // values onMeasure adds insets to.
        mPaddingStart = paddingStart
        mPaddingEnd = paddingEnd
        mPaddingTop = paddingTop
        mPaddingBottom = paddingBottom
    }

    /**
     * Takes effect on the next measure pass; no layout is requested here.
     */
    fun setIsFitHorizontalInsets(value: Boolean) {
        isFitHorizontalInsets = value
    }

    override fun dispatchApplyWindowInsets(insets: WindowInsets?): WindowInsets {
        if (isConsumedAllInsets == true) {
            return super.dispatchApplyWindowInsets(insets?.consumeSystemWindowInsets())
        }
        return super.dispatchApplyWindowInsets(insets)
    }

    override fun dispatchDraw(canvas: Canvas) {
        if (isShowSpecialBg == true) {
            val mLeft = 0 + (bgMarginStart ?: 0)
            val mTop = 0 + (bgMarginTop ?: 0)
            val mRight = width - (bgMarginEnd ?: 0)
            val mBottom = height - (bgMarginBottom ?: 0)
            // Example: a 1080x1920 view with every bg margin 16 gets a rectangle from (16,16) to
            // (1064,1904); it is drawn before super.dispatchDraw, so children appear over it.
            val painter = Paint().apply {
                color = ContextCompat.getColor(unnamed.AppContextHolder.getContext(), com.dorbebex.research.R.color.magic_card_bg)
            }
            canvas.drawRect(mLeft.toFloat(), mTop.toFloat(), mRight.toFloat(), mBottom.toFloat(), painter)
        }
        super.dispatchDraw(canvas)
    }

    /**
     * 每次测量之前，根据最新 insets 数据，在原始 padding 或者子元素原始 margin 的基础上重新设置
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val insetLeft = BridgeListener.getStartInset(this) ?: 0
        val insetRight = BridgeListener.getEndInset(this) ?: 0
        // Top and bottom come from the root window insets' system window values and fall back to 0
        // when the view is not attached.
        val insetTop = (ViewCompat.getRootWindowInsets(this)?.systemWindowInsetTop) ?: 0
        val insetBottom = (ViewCompat.getRootWindowInsets(this)?.systemWindowInsetBottom) ?: 0

        if (usePaddingFitInsets == true) {//使用自身 padding 适配 insets
            if (isFitHorizontalInsets == true) {
                // Example: a base paddingStart of 12 and a start inset of 40 give 52 on every
                // pass, not 92 on the second.
                ViewUtils.updatePaddingStart(insetLeft + (mPaddingStart ?: 0), this)
                ViewUtils.updatePaddingEnd(insetRight + (mPaddingEnd ?: 0), this)
            }
            if (isFitVerticalInsets == true) {
                ViewUtils.updatePaddingTop(insetTop + (mPaddingTop ?: 0), this)
                // Bottom is set through setPaddingRelative, which keeps the current start, top and
                // end, already updated in this pass.
                setPaddingRelative(paddingStart, paddingTop, paddingEnd, insetBottom + (mPaddingBottom ?: 0))
            }
        } else {
            //如果不使用父类的 padding，那么就使用每一个子元素的 margin 去适配
            val childCount = childCount
            for (index in 0 until childCount) {
                //record the initial margins of a child seen for the first time
                val child = getChildAt(index)
                // Margins are kept per child and recorded once, so adding, removing or reordering
                // children keeps each child's own originals.
                val initialParams = viewInitialParamsByView.getOrPut(child) {
                    recordViewParams(child, index)
                    viewInitialParamsMap.getValue(index)
                }
                // Tagged children are still recorded above, but their margins are left unchanged.
                if (child.tag != null && child.tag.toString().contains("noNeedFitInsets")) {
                    continue
                }
                if (isFitHorizontalInsets == true) {
                    // Example: an initial marginStart of 8 with a 24 start inset yields 32,
                    // recomputed from 8 on each pass.
                    ViewUtils.updateMarginHorizontal(child, insetLeft + initialParams.marginStart,
                        insetRight + initialParams.marginEnd)
                }
                if (isFitVerticalInsets == true) {
                    ViewUtils.updateMarginTop(insetTop + initialParams.marginTop, child)
                    ViewUtils.updateMarginBottom(insetBottom + initialParams.marginBottom, child)
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * Views whose layout params are not MarginLayoutParams are recorded with all margins 0; a
     * later call for the same index replaces the stored entry.
     */
    fun recordViewParams(view: View, index: Int) {
        //record the child view's initial margins
        val layoutParams = view.layoutParams
        val marginLayoutParams = layoutParams as? ViewGroup.MarginLayoutParams
        val marginStart = marginLayoutParams?.marginStart ?: 0
        val marginEnd = marginLayoutParams?.marginEnd ?: 0
        val marginTop = marginLayoutParams?.topMargin ?: 0
        val marginBottom = marginLayoutParams?.bottomMargin ?: 0


        val paddingStart = view.paddingStart
        val paddingEnd = view.paddingEnd
        val paddingTopE = view.paddingTop
        val paddingBottomE = view.paddingBottom
        viewInitialParamsMap[index] =
            ViewInitialParams(marginStart, marginEnd, marginTop, marginBottom)
    }

}

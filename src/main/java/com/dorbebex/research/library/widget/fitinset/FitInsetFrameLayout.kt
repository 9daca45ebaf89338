/*
 * A FrameLayout that keeps its content clear of system insets. Start and end insets come from
 * BridgeListener, and top and bottom insets come from the root window's system insets. With
 * fitSelf set, the layout adds the insets to its own padding; otherwise it adds them to each
 * child's margins. Original padding and margins are saved and used as the base, so measuring again
 * does not stack the insets. Attributes are read once, in init. When drawBackground is set, a
 * colour rectangle shrunk by the configured insets is painted behind the children.
 */
package com.dorbebex.research.library.widget.fitinset

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat

import com.dorbebex.research.R

import unnamed.ViewUtils
import unnamed.AppContextHolder
import unnamed.StyleableAttrs
import unnamed.BridgeListener

class FitInsetFrameLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * These four insets come from attributes and are used only to shrink the drawn background,
     * never during measuring.
     */
    private var insetLeft: Int? = 0
    private var insetRight: Int? = 0
    private var insetTop: Int? = 0
    private var insetBottom: Int? = 0
    private var fitHorizontal: Boolean? = true
    private var fitVertical: Boolean? = false
    private var drawBackground: Boolean? = false
    private var fitSelf: Boolean? = false

    /**
     * Padding from the attributes, taken before any inset is added; fitSelf always adds the inset
     * to these values, not to the current padding.
     */
    private var paddingStartOriginal: Int? = 0
    private var paddingEndOriginal: Int? = 0
    private var paddingTopOriginal: Int? = 0
    private var paddingBottomOriginal: Int? = 0
    /**
     * Original child margins, keyed by child position. Entries follow their child when positions
     * change.
     */
    private val childMargins = mutableMapOf<Int, ChildMargins>()
    /**
     * Stores the view last seen at each position, so a child's saved margins can follow it to a
     * new index.
     */
    private val childMarginOwners = mutableMapOf<Int, View>()

    init {
        readAttributes(context, attrs)
    }

    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        // Each read falls back to the default given when the attribute is absent.
        val typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.FitInsetView)
        insetLeft = typedArray.getDimensionPixelSize(2, 0)
        insetRight = typedArray.getDimensionPixelSize(1, 0)
        insetTop = typedArray.getDimensionPixelSize(3, 0)
        insetBottom = typedArray.getDimensionPixelSize(0, 0)
        fitHorizontal = typedArray.getBoolean(5, true)
        fitVertical = typedArray.getBoolean(6, false)
        drawBackground = typedArray.getBoolean(7, false)
        fitSelf = typedArray.getBoolean(8, false)
        typedArray.recycle()

        // The View constructor has already applied the padding from attrs, so these values hold
        // the padding before any inset is added.
        paddingStartOriginal = paddingStart
        paddingEndOriginal = paddingEnd
        paddingTopOriginal = paddingTop
        paddingBottomOriginal = paddingBottom
    }

    /**
     * The rectangle is drawn before super.dispatchDraw, so the children paint on top of it. For
     * example, with width 1080, insetLeft 16 and insetRight 16, it spans 16 to 1064. A null inset
     * counts as 0.
     */
    override fun dispatchDraw(canvas: Canvas) {
        if (drawBackground == true) {
            val width = width
            val height = height
            val left =
                0 + (insetLeft.takeIf { true } ?: 0)
            val top = 0 + (insetTop.takeIf { true } ?: 0)
            val right = width - (insetRight.takeIf { true } ?: 0)
            val bottom = height - (insetBottom.takeIf { true } ?: 0)

            val backgroundPaint = Paint()
            backgroundPaint.color =
                ContextCompat.getColor(AppContextHolder.getAppContext(), R.color.magic_card_bg)
            canvas.drawRect(
                left.toFloat(),
                top.toFloat(),
                right.toFloat(),
                bottom.toFloat(),
                backgroundPaint
            )
        }
        super.dispatchDraw(canvas)
    }

    inner class ChildMargins(
        val marginStart: Int,
        val marginEnd: Int,
        val marginTop: Int,
        val marginBottom: Int
    )

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        /**
         * Any missing inset counts as 0. Before the view is attached, the root window insets are
         * null, so top and bottom are 0.
         */
        val leftInset = BridgeListener.getStartInset(this) ?: 0
        val rightInset = BridgeListener.getEndInset(this) ?: 0

        val topInsetWindow = ViewCompat.getRootWindowInsets(this)?.systemWindowInsetTop ?: 0
        val bottomInsetWindow = ViewCompat.getRootWindowInsets(this)?.systemWindowInsetBottom ?: 0

        if (fitSelf == true) {
            if (fitHorizontal == true) {
                ViewUtils.setPaddingStart((paddingStartOriginal ?: 0) + leftInset, this)
                ViewUtils.setPaddingEnd((paddingEndOriginal ?: 0) + rightInset, this)
            }
            if (fitVertical == true) {
                ViewUtils.setPaddingTop((paddingTopOriginal ?: 0) + topInsetWindow, this)
                // The bottom padding is set here, keeping the start, top and end padding just set
                // above.
                setPaddingRelative(
                    paddingStart,
                    paddingTop,
                    paddingEnd,
                    (paddingBottomOriginal ?: 0) + bottomInsetWindow
                )
            }
        } else {
            // Builds a view-to-margins map from the last pass before the index maps are cleared.
            // If child A moves from index 0 to index 1, its first saved margins are put back under
            // index 1. A child that was removed is dropped. A new child has no entry, so its
            // margins are read below.
            val previousMargins =
                childMarginOwners.entries.associate { (oldIndex, owner) -> owner to childMargins[oldIndex] }
            childMargins.clear()
            childMarginOwners.clear()
            for (index in 0 until childCount) {
                val child = getChildAt(index)
                previousMargins[child]?.let { childMargins[index] = it }
                childMarginOwners[index] = child
                // Remember each child's original margins once, so insets are added to them
                if (!childMargins.containsKey(index) || childMargins[index] == null) {
                    // If the layout params are not MarginLayoutParams, all saved margins are 0.
                    val lp = child.layoutParams as? ViewGroup.MarginLayoutParams

                    val marginStart = lp?.marginStart ?: 0
                    val marginEnd = lp?.marginEnd ?: 0
                    val marginTop = lp?.topMargin ?: 0
                    val marginBottom = lp?.bottomMargin ?: 0

                    val paddingStart = child.paddingStart
                    val paddingEnd = child.paddingEnd
                    val paddingTop = child.paddingTop
                    val paddingBottom = child.paddingBottom

                    val childMargins =
                        ChildMargins(marginStart, marginEnd, marginTop, marginBottom)
                    this.childMargins[index] = childMargins
                }

                // A child whose tag text contains "noNeedFitInsets" keeps its margins unchanged. A
                // child with no tag is fitted.
                if (child.tag == null || !child.tag.toString().contains("noNeedFitInsets")) {
                    // The new margin is always the saved margin plus the inset. For example, a
                    // saved start of 8 and an inset of 24 give 32 on every pass.
                    if (fitHorizontal == true) {
                        ViewUtils.setMarginHorizontal(
                            child,
                            (childMargins[index]?.marginStart ?: 0) + leftInset,
                            (childMargins[index]?.marginEnd ?: 0) + rightInset
                        )
                    }
                    if (fitVertical == true) {
                        ViewUtils.setMarginTop((childMargins[index]?.marginTop ?: 0) + topInsetWindow, child)
                        ViewUtils.setMarginBottom(
                            (childMargins[index]?.marginBottom ?: 0) + bottomInsetWindow,
                            child
                        )
                    }
                }
            }
        }

        /**
         * Runs after the padding and margin changes, so this measure pass uses them.
         */
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}

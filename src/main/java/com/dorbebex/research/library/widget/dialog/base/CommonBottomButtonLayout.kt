/*
 * Hosts a bar of two buttons, cancel (left) and save (right), and arranges them with a
 * ConstraintSet on every measure pass. If both labels fit in half the width, the buttons sit side
 * by side. If either label is too wide, they stack with save on top. In single mode only the
 * cancel button is placed, at full width. setButtonText sets the labels, colours and backgrounds,
 * and also the isSingle flag that onMeasure reads, so call it before the view is measured. The
 * click setters wrap each listener in a (HwButton) -> Unit adapter.
 */
package com.dorbebex.research.library.widget.dialog.base

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.dorbebex.research.R
import com.dorbebex.research.library.widget.databinding.CommonBottomButtonLayoutBinding
import java.util.MissingFormatArgumentException
import unnamed.AppContext
import unnamed.DensityUtils
import unnamed.LogUtils
import unnamed.isNullOrZero
import unnamed.setClickListener
import unnamed.setVisible

class CommonBottomButtonLayout : ConstraintLayout {
    private val TAG = "CommonBottomButtonLayout"
    /**
     * Assigned in initView, which every constructor calls, so all other members can use it once
     * construction is done.
     */
    private lateinit var mBinding: CommonBottomButtonLayoutBinding
    /**
     * Written only by setButtonText and read in onMeasure; while it is false, one of the
     * two-button layouts is chosen.
     */
    private var isSingle = false

    /**
     * Each constructor calls the matching ConstraintLayout constructor and then initView; initView
     * ignores attrs.
     */
    constructor(context: Context) : super(context) {
        initView(context, null)
    }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        initView(context, attrs)
    }

    /**
     * Removes all four edge constraints of a view in the set, so the connects that follow replace
     * the cloned anchors instead of adding to them; a null set does nothing.
     */
    private fun clearViewAnchor(viewId: Int, constraintSets: ConstraintSet?) {
        constraintSets?.clear(viewId, ConstraintSet.START)
        constraintSets?.clear(viewId, ConstraintSet.TOP)
        constraintSets?.clear(viewId, ConstraintSet.END)
        constraintSets?.clear(viewId, ConstraintSet.BOTTOM)
    }

    private fun initView(
        context: Context, attrs: AttributeSet?
    ) {
        // Inflated without a parent, so the root's XML layout params are not applied, which is why
        // they are set explicitly next.
        mBinding = CommonBottomButtonLayoutBinding.inflate(LayoutInflater.from(context))
        // The width fills this view and the height wraps the buttons, so this view's height
        // follows whichever arrangement is applied.
        mBinding.root.layoutParams =
            ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        addView(mBinding.root)
    }

    /**
     * Rebuilds the constraints from a fresh clone on every call, so repeated calls from onMeasure
     * replace the earlier arrangement rather than stacking on it.
     */
    private fun refreshLayout(isVertical: Boolean) {
        val constraintSets = ConstraintSet()
        if (isVertical) {
            // The clone keeps every other child's constraints; only the two button layouts are
            // cleared and re-anchored.
            constraintSets.clone(mBinding.root)
            clearViewAnchor(mBinding.btCancelLayout.id, constraintSets)
            clearViewAnchor(mBinding.btSaveLayout.id, constraintSets)
            // 确定按钮
            constraintSets.connect(
                mBinding.btSaveLayout.id,
                ConstraintSet.TOP,
                ConstraintSet.PARENT_ID,
                ConstraintSet.TOP,
                DensityUtils.dpToPx(0f)
            )
            constraintSets.connect(
                mBinding.btSaveLayout.id,
                ConstraintSet.START,
                ConstraintSet.PARENT_ID,
                ConstraintSet.START,
                DensityUtils.dpToPx(12f)
            )
            constraintSets.connect(
                mBinding.btSaveLayout.id,
                ConstraintSet.END,
                ConstraintSet.PARENT_ID,
                ConstraintSet.END,
                DensityUtils.dpToPx(12f)
            )
            // 取消按钮
            constraintSets.connect(
                mBinding.btCancelLayout.id,
                ConstraintSet.TOP,
                mBinding.btSaveLayout.id,
                ConstraintSet.BOTTOM,
                DensityUtils.dpToPx(12f)
            )
            constraintSets.connect(
                mBinding.btCancelLayout.id,
                ConstraintSet.START,
                ConstraintSet.PARENT_ID,
                ConstraintSet.START,
                DensityUtils.dpToPx(12f)
            )
            constraintSets.connect(
                mBinding.btCancelLayout.id,
                ConstraintSet.END,
                ConstraintSet.PARENT_ID,
                ConstraintSet.END,
                DensityUtils.dpToPx(12f)
            )
            // Anchoring the lower button to the parent bottom lets the wrap_content root grow to
            // cover both stacked buttons.
            constraintSets.connect(
                mBinding.btCancelLayout.id,
                ConstraintSet.BOTTOM,
                ConstraintSet.PARENT_ID,
                ConstraintSet.BOTTOM,
                DensityUtils.dpToPx(0f)
            )
            // Called from onMeasure before super.onMeasure, so the new constraints take effect in
            // the same measure pass.
            constraintSets.applyTo(mBinding.root)
            // This call is made only in the stacked and single arrangements; the side-by-side
            // branch leaves the buttons' auto-text settings as they were.
            mBinding.btCancel.setAutoTextInfo(9, 1, 2)
            mBinding.btSave.setAutoTextInfo(9, 1, 2)
        } else {
            constraintSets.clone(mBinding.root)
            clearViewAnchor(mBinding.btCancelLayout.id, constraintSets)
            clearViewAnchor(mBinding.btSaveLayout.id, constraintSets)
            // 取消按钮
            constraintSets.centerVertically(mBinding.btCancelLayout.id, ConstraintSet.PARENT_ID)
            constraintSets.connect(
                mBinding.btCancelLayout.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START
            )
            // Cancel's end links to save's start and save's start links back to cancel's end,
            // forming a horizontal chain; each side has a 6dp margin, so the buttons are 12dp
            // apart.
            constraintSets.connect(
                mBinding.btCancelLayout.id,
                ConstraintSet.END,
                mBinding.btSaveLayout.id,
                ConstraintSet.START,
                DensityUtils.dpToPx(6f)
            )
            // 确定按钮
            constraintSets.centerVertically(mBinding.btSaveLayout.id, ConstraintSet.PARENT_ID)
            constraintSets.connect(
                mBinding.btSaveLayout.id,
                ConstraintSet.START,
                mBinding.btCancelLayout.id,
                ConstraintSet.END,
                DensityUtils.dpToPx(6f)
            )
            constraintSets.connect(
                mBinding.btSaveLayout.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END
            )
            constraintSets.applyTo(mBinding.root)
        }
        // Runs after either branch, so both labels are kept to one line in every two-button
        // arrangement.
        mBinding.btCancel.maxLines = 1
        mBinding.btSave.maxLines = 1
    }

    /**
     * Re-anchors only the cancel layout, across the full width with 12dp side margins; the save
     * layout keeps its constraints and is hidden by setButtonText instead.
     */
    private fun sureSingleButton() {
        val constraintSets = ConstraintSet()
        constraintSets.clone(mBinding.root)
        clearViewAnchor(mBinding.btCancelLayout.id, constraintSets)
        // 取消按钮
        constraintSets.connect(
            mBinding.btCancelLayout.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP
        )
        constraintSets.connect(
            mBinding.btCancelLayout.id,
            ConstraintSet.START,
            ConstraintSet.PARENT_ID,
            ConstraintSet.START,
            DensityUtils.dpToPx(12f)
        )
        constraintSets.connect(
            mBinding.btCancelLayout.id,
            ConstraintSet.END,
            ConstraintSet.PARENT_ID,
            ConstraintSet.END,
            DensityUtils.dpToPx(12f)
        )
        constraintSets.connect(
            mBinding.btCancelLayout.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM
        )
        constraintSets.applyTo(mBinding.root)
        mBinding.btCancel.setAutoTextInfo(9, 1, 2)
        mBinding.btCancel.maxLines = 1
    }

    /**
     * Example, assuming dpToPx(20f) gives 60px: a width size of 1080px leaves 510px per button. A
     * cancel label of 300px plus 72px of padding (372px) fits, but a save label of 480px plus 72px
     * (552px) does not, so the buttons stack. With a width size of 0, parentWidth is negative and
     * the buttons always stack.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (!isSingle) {
            val cancelTextWidth =
                mBinding.btCancel.paint.measureText(mBinding.btCancel.text.toString()) + mBinding.btCancelLayout.paddingStart + mBinding.btCancelLayout.paddingEnd
            val saveTextWidth =
                mBinding.btSave.paint.measureText(mBinding.btSave.text.toString()) + mBinding.btSaveLayout.paddingStart + mBinding.btSaveLayout.paddingEnd
            val parentWidth =
                (View.MeasureSpec.getSize(widthMeasureSpec) - DensityUtils.dpToPx(20f)) / 2
            if (cancelTextWidth > parentWidth || saveTextWidth > parentWidth) {
                refreshLayout(true)
            } else {
                refreshLayout(false)
            }
        } else {
            sureSingleButton()
        }
        // Runs last, so the children are measured under the constraints just applied.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * The cast requires btContent's params to be ConstraintLayout.LayoutParams, or a
     * ClassCastException is thrown; reassigning layoutParams requests a new layout.
     */
    fun setBtnHeight(btnHeight: Int) {
        mBinding.btContent.run {
            layoutParams = (layoutParams as ConstraintLayout.LayoutParams).also {
                it.height = btnHeight
            }
        }
    }

    /**
     * A null argument leaves that property unchanged, except the button types. Their default is 1,
     * and null or any value other than 1 or 2 removes the background.
     */
    fun setButtonText(
        mLeftText: Int? = null,
        mRightText: Int? = null,
        @ColorInt mLeftBtnColor: Int? = null,
        @ColorInt mRightBtnColor: Int? = null,
        mLeftTextCharSequence: CharSequence? = null,
        mRightTextCharSequence: CharSequence? = null,
        mLeftBtnType: Int? = 1,
        mRightBtnType: Int? = 1,
        isSingleButton: Boolean = false,
    ) {
        // Stored for the next onMeasure, which then picks sureSingleButton or one of the
        // two-button layouts.
        isSingle = isSingleButton
        mLeftText?.let {
            if (!it.isNullOrZero()) {
                val formatArgs = arrayOf<Any>()
                mBinding.btCancel.text = if (formatArgs.isEmpty()) {
                    // The string is resolved through AppContext's context, not this view's
                    // context.
                    AppContext.getContext().getString(it)
                } else {
                    try {
                        AppContext.getContext().getString(it, *formatArgs)
                    } catch (e: MissingFormatArgumentException) {
                        LogUtils.error(e.message)
                        ""
                    }
                }
            }
        }
        // Runs after the resource id is applied, so a non-empty CharSequence wins; an empty one is
        // ignored and leaves the current text.
        mLeftTextCharSequence?.let {
            if (it.isNotEmpty()) {
                mBinding.btCancel.text = it
            }
        }
        mRightText?.let {
            if (!it.isNullOrZero()) {
                val formatArgs = arrayOf<Any>()
                mBinding.btSave.text = if (formatArgs.isEmpty()) {
                    AppContext.getContext().getString(it)
                } else {
                    try {
                        AppContext.getContext().getString(it, *formatArgs)
                    } catch (e: MissingFormatArgumentException) {
                        LogUtils.error(e.message)
                        ""
                    }
                }
            }
        }
        mRightTextCharSequence?.let {
            if (it.isNotEmpty()) {
                mBinding.btSave.text = it
            }
        }
        // 设置文字颜色
        mLeftBtnColor?.let {
            // The colour is changed only when a value is given; the save button follows the same
            // rule.
            mBinding.btCancel.setTextColor(it)
        }
        mRightBtnColor?.let {
            mBinding.btSave.setTextColor(it)
        }
        // 设置左按钮类型
        when (mLeftBtnType) {
            // Type 1 selects the normal background and type 2 the system background.
            1 -> {
                mBinding.btCancelLayout.setBackgroundResource(R.drawable.bg_shape_dialog_common_normal)
            }

            2 -> {
                mBinding.btCancelLayout.setBackgroundResource(R.drawable.bg_shape_dialog_common_system)
            }

            else -> {
                // Resource 0 removes the background.
                mBinding.btCancelLayout.setBackgroundResource(0)
            }
        }
        // 设置右按钮类型
        when (mRightBtnType) {
            // Same type-to-background mapping as the left button.
            1 -> {
                mBinding.btSaveLayout.setBackgroundResource(R.drawable.bg_shape_dialog_common_normal)
            }

            2 -> {
                mBinding.btSaveLayout.setBackgroundResource(R.drawable.bg_shape_dialog_common_system)
            }

            else -> {
                mBinding.btSaveLayout.setBackgroundResource(0)
            }
        }

        // 设置单个按钮样式
        mBinding.btSaveLayout.setVisible(!isSingleButton)

        // post defers this block to a later message on the UI thread, after setButtonText returns.
        mBinding.root.post {
            mBinding.btCancel.maxLines = 1
            mBinding.btSave.maxLines = 1
            if (!isSingleButton) {
                // Both buttons use the smaller of the two text sizes
                val textSize = mBinding.btCancel.textSize.coerceAtMost(mBinding.btSave.textSize)
                mBinding.btCancel.setAutoTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
                mBinding.btSave.setAutoTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            }
        }
    }

    /**
     * The wrapper turns the (TextView) -> Unit listener into a (HwButton) -> Unit listener for
     * setClickListener.
     */
    fun setLeftBtnClick(leftClickListener: (TextView) -> Unit) {
        mBinding.btCancel.setClickListener(LeftButtonClickWrapper(leftClickListener))
    }

    fun setRightBtnClick(rightClickListener: (TextView) -> Unit) {
        mBinding.btSave.setClickListener(RightButtonClickWrapper(rightClickListener))
    }

    /**
     * Attaches to btCancel because the cancel button is the only one shown in single mode.
     */
    fun setSingleBtnClick(singleClickListener: (TextView) -> Unit) {
        mBinding.btCancel.setClickListener(SingleButtonClickWrapper(singleClickListener))
    }
}

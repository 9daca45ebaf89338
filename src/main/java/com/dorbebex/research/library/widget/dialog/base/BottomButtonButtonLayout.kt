/*
 * Lays out three dialog buttons (cancel, tip, save) either side by side in one row or stacked
 * vertically, whichever fits the measured width. Every measure pass checks whether any button's
 * label and padding is wider than a third of the available width, then rebuilds the ConstraintSet
 * before the normal measurement runs. setButtonText fills the labels from string resources and
 * applies a shared colour and background. It then queues a pass that gives all three buttons the
 * same smallest text size. The click setters attach callers' lambdas to the individual buttons.
 */
package com.dorbebex.research.library.widget.dialog.base

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat

import com.dorbebex.research.R
import com.dorbebex.research.library.widget.databinding.BottomButtonButtonLayoutBinding

import java.util.MissingFormatArgumentException

import unnamed.AppContextHolder
import unnamed.AppLogger
import unnamed.CommonUtils
import unnamed.DateTimeUtils
import unnamed.SystemDensityUtils
import unnamed.ViewUtils

class BottomButtonButtonLayout : ConstraintLayout {
    /**
     * Assigned only in initView, which every constructor calls, so all other methods can use it
     * once construction finishes.
     */
    private lateinit var mBinding: BottomButtonButtonLayoutBinding


    constructor(context: Context) : super(context) {
        initView(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context, attrs)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int

    ) : super(context, attrs, defStyleAttr) {
        initView(context, attrs)
    }

    /**
     * Removes all four side connections of one button, so links left by the previously applied
     * arrangement cannot conflict with the new ones.
     */
    private fun clearViewAnchor(viewId: Int, constraintSet: ConstraintSet) {
        constraintSet.clear(viewId, ConstraintSet.START)
        constraintSet.clear(viewId, ConstraintSet.TOP)
        constraintSet.clear(viewId, ConstraintSet.END)
        constraintSet.clear(viewId, ConstraintSet.BOTTOM)
    }

    private fun initView(context: Context, attrs: AttributeSet?) {
        // The binding is inflated without a parent, so the root gets its layout params explicitly:
        // -1 is MATCH_PARENT width and -2 is WRAP_CONTENT height.
        mBinding = BottomButtonButtonLayoutBinding.inflate(LayoutInflater.from(context))
        mBinding.root.layoutParams = ConstraintLayout.LayoutParams(-1, -2)
        addView(mBinding.root)
    }

    /**
     * @param isVertical true 开启纵向排列 false 显示一行
     */
    private fun refreshLayout(isVertical: Boolean) {
        // Each branch clones the current constraints of the root, clears the three buttons and
        // reconnects them, so switching modes on a later measure starts from a clean state.
        val constraintSet = ConstraintSet()
        if (isVertical) {
            // In the stacked mode the save button loses its background, while the horizontal
            // branch gives it the same drawable the other two buttons get.
            mBinding.btSave.setBackgroundResource(0)
            constraintSet.clone(mBinding.root)
            clearViewAnchor(mBinding.btCancel.id, constraintSet)
            clearViewAnchor(mBinding.btTip.id, constraintSet)
            clearViewAnchor(mBinding.btSave.id, constraintSet)
            // Stacked order is cancel at the top, tip 12dp below it and save 12dp below tip. Each
            // is pinned to both parent sides, and save also to the parent bottom.
            constraintSet.connect(mBinding.btCancel.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            constraintSet.connect(mBinding.btCancel.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            constraintSet.connect(mBinding.btCancel.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
            constraintSet.connect(
                mBinding.btTip.id,
                ConstraintSet.TOP,
                mBinding.btCancel.id,
                ConstraintSet.BOTTOM,
                SystemDensityUtils.dpToPx(12f)
            )
            constraintSet.connect(mBinding.btTip.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            constraintSet.connect(mBinding.btTip.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
            constraintSet.connect(mBinding.btSave.id, ConstraintSet.TOP, mBinding.btTip.id, ConstraintSet.BOTTOM, SystemDensityUtils.dpToPx(12f))
            constraintSet.connect(mBinding.btSave.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            constraintSet.connect(mBinding.btSave.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
            constraintSet.connect(mBinding.btSave.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            constraintSet.applyTo(mBinding.root)
            // Applied to all three buttons only in the stacked mode. The horizontal branch leaves
            // these settings as they were.
            mBinding.btCancel.setAutoTextInfo(9, 1, 2)
            mBinding.btTip.setAutoTextInfo(9, 1, 2)
            mBinding.btSave.setAutoTextInfo(9, 1, 2)
        } else {
            mBinding.btSave.setBackgroundResource(R.drawable.bg_shape_dialog_common_normal)
            constraintSet.clone(mBinding.root)
            clearViewAnchor(mBinding.btCancel.id, constraintSet)
            clearViewAnchor(mBinding.btTip.id, constraintSet)
            clearViewAnchor(mBinding.btSave.id, constraintSet)
            // Cancel, tip and save are linked to each other in both directions with 4dp margins
            // and pinned to the parent start and end, forming a horizontal chain. Each button is
            // centered vertically in the parent.
            constraintSet.centerVertically(mBinding.btCancel.id, ConstraintSet.PARENT_ID)
            constraintSet.connect(mBinding.btCancel.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            constraintSet.connect(
                mBinding.btCancel.id,
                ConstraintSet.END,
                mBinding.btTip.id,
                ConstraintSet.START,
                SystemDensityUtils.dpToPx(4f)
            )
            constraintSet.centerVertically(mBinding.btTip.id, ConstraintSet.PARENT_ID)
            constraintSet.connect(
                mBinding.btTip.id,
                ConstraintSet.START,
                mBinding.btCancel.id,
                ConstraintSet.END,
                SystemDensityUtils.dpToPx(4f)
            )
            constraintSet.connect(
                mBinding.btTip.id,
                ConstraintSet.END,
                mBinding.btSave.id,
                ConstraintSet.START,
                SystemDensityUtils.dpToPx(4f)
            )
            constraintSet.centerVertically(mBinding.btSave.id, ConstraintSet.PARENT_ID)
            constraintSet.connect(
                mBinding.btSave.id,
                ConstraintSet.START,
                mBinding.btTip.id,
                ConstraintSet.END,
                SystemDensityUtils.dpToPx(4f)
            )
            constraintSet.connect(mBinding.btSave.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
            constraintSet.applyTo(mBinding.root)
        }
        // Runs after either branch, so each button stays on a single line in both arrangements.
        mBinding.btCancel.maxLines = 1
        mBinding.btTip.maxLines = 1
        mBinding.btSave.maxLines = 1
    }


    /**
     * The layout is chosen before super.onMeasure, so the new constraints are used in this same
     * measure pass.
     */
    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // A button's needed width is its text width under its own paint plus start and end
        // padding, in pixels.
        val leftButtonAllWidth =
            mBinding.btCancel.paint.measureText((mBinding.btCancel.text as String))
                .plus(mBinding.btCancel.paddingStart)
                .plus(mBinding.btCancel.paddingEnd)
        val tipButtonAllWidth =
            mBinding.btTip.paint.measureText((mBinding.btTip.text as String))
                .plus(mBinding.btTip.paddingStart)
                .plus(mBinding.btTip.paddingEnd)
        val rightButtonAllWidth =
            mBinding.btSave.paint.measureText((mBinding.btSave.text as String))
                .plus(mBinding.btSave.paddingStart)
                .plus(mBinding.btSave.paddingEnd)
        //减去 24dp 边距后三等分
        val buttonAllWidth: Float =
            (MeasureSpec.getSize(widthMeasureSpec).minus(SystemDensityUtils.dpToPx(24f)).div(3)).toFloat()
        //判断是文字长度宽度是否超过单独按钮的长度
        val isOverText: Boolean = leftButtonAllWidth > buttonAllWidth
                || tipButtonAllWidth > buttonAllWidth
                || rightButtonAllWidth > buttonAllWidth
        refreshLayout(isOverText)
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * A null argument, or an id the DateTimeUtils check flags, leaves that button's current text
     * unchanged. The colour, background and text-size steps below run on every call.
     */
    fun setButtonText(
        @StringRes mLeftText: Int? = null,
        @StringRes mTipText: Int? = null,
        @StringRes mRightText: Int? = null
    ) {
        mLeftText?.takeIf { !DateTimeUtils.isNullOrZero(it) }?.let {
            val formatArgs = arrayOf<Any>()
            // With no format arguments the label comes from CommonUtils.getStringRes. The
            // getString path logs a MissingFormatArgumentException and falls back to an empty
            // label.
            mBinding.btCancel.text = if (formatArgs.isEmpty()) {
                CommonUtils.getStringRes(it, "getString(...)")
            } else {
                try {
                    AppContextHolder.getContext().getString(it, *formatArgs)
                } catch (e: MissingFormatArgumentException) {
                    AppLogger.log(e.message)
                    ""
                }
            }
        }
        mTipText?.takeIf { !DateTimeUtils.isNullOrZero(it) }?.let {
            val formatArgs = arrayOf<Any>()
            mBinding.btTip.text = if (formatArgs.isEmpty()) {
                CommonUtils.getStringRes(it, "getString(...)")
            } else {
                try {
                    AppContextHolder.getContext().getString(it, *formatArgs)
                } catch (e: MissingFormatArgumentException) {
                    AppLogger.log(e.message)
                    ""
                }
            }
        }
        mRightText?.takeIf { !DateTimeUtils.isNullOrZero(it) }?.let {
            val formatArgs = arrayOf<Any>()
            mBinding.btSave.text = if (formatArgs.isEmpty()) {
                CommonUtils.getStringRes(it, "getString(...)")
            } else {
                try {
                    AppContextHolder.getContext().getString(it, *formatArgs)
                } catch (e: MissingFormatArgumentException) {
                    AppLogger.log(e.message)
                    ""
                }
            }
        }
        // All three labels get the magic_accent colour. Only cancel and tip get the dialog
        // background here, and the save button's background is set by refreshLayout.
        val magicAccentColor =
            ContextCompat.getColor(AppContextHolder.getContext(), R.color.magic_accent)
        mBinding.btCancel.setTextColor(magicAccentColor)
        mBinding.btTip.setTextColor(magicAccentColor)
        mBinding.btSave.setTextColor(magicAccentColor)
        mBinding.btCancel.setBackgroundResource(R.drawable.bg_shape_dialog_common_normal)
        mBinding.btTip.setBackgroundResource(R.drawable.bg_shape_dialog_common_normal)
        /*
         * 统一处理三个底部按钮的文本展示策略：
         *  设置按钮文字的最大显示行数：每个按钮最多显示 1 行文字；
         *  统一按钮文字大小：从左、中、右三个按钮的当前字体大小中，选取最小值；
         *  对三个按钮分别应用相同的字体大小
         */
        mBinding.root.post {
            mBinding.btCancel.setMaxLines(1)
            mBinding.btTip.setMaxLines(1)
            mBinding.btSave.setMaxLines(1)
            //取最小文字
            val minTextSize =
                mBinding.btCancel.getTextSize()
                    .coerceAtMost(mBinding.btSave.getTextSize())
                    .coerceAtMost(mBinding.btTip.getTextSize())
            // 以像素为单位设置按钮字体大小
            mBinding.btCancel.setAutoTextSize(0, minTextSize)
            mBinding.btTip.setAutoTextSize(0, minTextSize)
            mBinding.btSave.setAutoTextSize(0, minTextSize)
        }
    }

    /**
     * 点击左键
     */
    fun setLeftBtnClick(leftClickListener: (button: TextView) -> Unit) {
        // The callback receives the clicked button as a TextView. The tip and save setters below
        // follow the same pattern.
        ViewUtils.bindClick(mBinding.btCancel) {
            leftClickListener.invoke(it)
        }
    }

    /**
     * 点击右键
     */
    fun setRightBtnClick(rightClickListener: (button: TextView) -> Unit) {
        ViewUtils.bindClick(mBinding.btSave) {
            rightClickListener.invoke(it)
        }
    }

    /**
     * 点击提示 tip 键
     */
    fun setTipBtnClick(tipClickListener: (button: TextView) -> Unit) {
        ViewUtils.bindClick(mBinding.btTip) {
            tipClickListener.invoke(it)
        }
    }

}

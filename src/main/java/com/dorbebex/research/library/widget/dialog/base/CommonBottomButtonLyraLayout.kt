/*
 * Hosts a pair of bottom dialog buttons (btCancel and btSave) and picks their arrangement at every
 * measure pass: side by side when both labels fit in half the width, stacked when either label is
 * too wide, or btCancel alone in single mode. Callers set labels, colours and the single flag
 * through setButtonText, then attach click handlers. onMeasure reads isSingle and the current
 * label text, rebuilds the ConstraintSet on the inflated root, and only then lets the parent
 * measure.
 */
package com.dorbebex.research.library.widget.dialog.base

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.dorbebex.research.library.widget.databinding.CommonBottomButtonLyraLayoutBinding
import java.util.MissingFormatArgumentException
import unnamed.AppContextHolder
import unnamed.AppLogger
import unnamed.DateTimeUtils
import unnamed.DisplayUtils
import unnamed.setClickListener
import unnamed.setViewVisible

class CommonBottomButtonLyraLayout : ConstraintLayout {

    private val TAG = "CommonBottomButtonLyraLayout"

    /**
     * Set by setButtonText and read by onMeasure, so a mode change takes effect on the next
     * measure pass.
     */
    private var isSingle = false
    private lateinit var mBinding: CommonBottomButtonLyraLayoutBinding

    constructor(context:Context):super(context){
        initView(context,null)
    }

    constructor(context:Context,attrs: AttributeSet?):super(context,attrs){
        initView(context,attrs)
    }

    constructor(context: Context,attrs: AttributeSet?,defStyleAttr:Int):super(context,attrs,defStyleAttr){
        initView(context,attrs)
    }

    private fun initView(context: Context,attrs: AttributeSet?){
        // The binding is inflated without a parent and attached by hand below, which is why its
        // layout params must be set explicitly.
        mBinding = CommonBottomButtonLyraLayoutBinding.inflate(LayoutInflater.from(context))
        mBinding.root.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT)
        addView(mBinding.root)
    }

    /**
     * Drops all four side links of a view so that links from the previous arrangement cannot
     * survive into the next one.
     */
    private fun clearViewAnchor(viewId: Int, constraintSet: ConstraintSet){
        constraintSet.clear(viewId, ConstraintSet.START)
        constraintSet.clear(viewId, ConstraintSet.TOP)
        constraintSet.clear(viewId, ConstraintSet.END)
        constraintSet.clear(viewId, ConstraintSet.BOTTOM)
    }


    /**
     * flag true stacks btSave above btCancel with an 8dp gap and gives both the full width. flag
     * false places btCancel left and btSave right, with a 4dp margin on each side of the link
     * between them, both centred vertically.
     */
    private fun refreshLayout(flag: Boolean){
        val constraintSet = ConstraintSet()
        if (flag) {
            // Cloning keeps the constraints of every other view in the root and also the buttons'
            // sizes; only the links cleared below are replaced.
            constraintSet.clone(mBinding.root)
            clearViewAnchor(mBinding.btCancel.id, constraintSet)
            clearViewAnchor(mBinding.btSave.id, constraintSet)
            constraintSet.connect(mBinding.btSave.id,ConstraintSet.TOP,ConstraintSet.PARENT_ID,ConstraintSet.TOP,DisplayUtils.dpToPx(0f).toInt())
            constraintSet.connect(mBinding.btSave.id,ConstraintSet.START,ConstraintSet.PARENT_ID,ConstraintSet.START,DisplayUtils.dpToPx(0f).toInt())
            constraintSet.connect(mBinding.btSave.id,ConstraintSet.END,ConstraintSet.PARENT_ID,ConstraintSet.END,DisplayUtils.dpToPx(0f).toInt())
            constraintSet.connect(mBinding.btCancel.id,ConstraintSet.TOP,mBinding.btSave.id,ConstraintSet.BOTTOM,DisplayUtils.dpToPx(8f).toInt())
            constraintSet.connect(mBinding.btCancel.id,ConstraintSet.START,ConstraintSet.PARENT_ID,ConstraintSet.START,DisplayUtils.dpToPx(0f).toInt())
            constraintSet.connect(mBinding.btCancel.id,ConstraintSet.END,ConstraintSet.PARENT_ID,ConstraintSet.END,DisplayUtils.dpToPx(0f).toInt())
            constraintSet.connect(mBinding.btCancel.id,ConstraintSet.BOTTOM,ConstraintSet.PARENT_ID,ConstraintSet.BOTTOM,DisplayUtils.dpToPx(0f).toInt())
            constraintSet.applyTo(mBinding.root)
        } else {
            constraintSet.clone(mBinding.root)
            //先清理锚点
            clearViewAnchor(mBinding.btCancel.id, constraintSet)
            clearViewAnchor(mBinding.btSave.id, constraintSet)

            //竖直居中
            constraintSet.centerVertically(mBinding.btCancel.id, ConstraintSet.PARENT_ID)
            constraintSet.connect(mBinding.btCancel.id,ConstraintSet.START,ConstraintSet.PARENT_ID,ConstraintSet.START)
            constraintSet.connect(mBinding.btCancel.id,ConstraintSet.END,mBinding.btSave.id,ConstraintSet.START,DisplayUtils.dpToPx(4f).toInt())
            constraintSet.centerVertically(mBinding.btSave.id,ConstraintSet.PARENT_ID)
            constraintSet.connect(mBinding.btSave.id,ConstraintSet.START,mBinding.btCancel.id,ConstraintSet.END,DisplayUtils.dpToPx(4f).toInt())
            constraintSet.connect(mBinding.btSave.id,ConstraintSet.END,ConstraintSet.PARENT_ID,ConstraintSet.END)
            constraintSet.applyTo(mBinding.root)
        }
        // Keeps each label on one line in either arrangement.
        mBinding.btCancel.maxLines = 1
        mBinding.btSave.maxLines = 1
    }

    /**
     * Single mode pins btCancel to all four parent sides so it fills the row on its own; btSave is
     * left unlinked.
     */
    private fun sureSingleButton(){
        val constraintSet = ConstraintSet()
        constraintSet.clone(mBinding.root)
        clearViewAnchor(mBinding.btCancel.id,constraintSet)
        constraintSet.connect(mBinding.btCancel.id,ConstraintSet.TOP,ConstraintSet.PARENT_ID,ConstraintSet.TOP)
        constraintSet.connect(mBinding.btCancel.id,ConstraintSet.START,ConstraintSet.PARENT_ID,ConstraintSet.START,DisplayUtils.dpToPx(0f).toInt())
        constraintSet.connect(mBinding.btCancel.id,ConstraintSet.END,ConstraintSet.PARENT_ID,ConstraintSet.END,DisplayUtils.dpToPx(0f).toInt())
        constraintSet.connect(mBinding.btCancel.id,ConstraintSet.BOTTOM,ConstraintSet.PARENT_ID,ConstraintSet.BOTTOM)
        constraintSet.applyTo(mBinding.root)
        mBinding.btCancel.setAutoTextInfo(9,1,2)
        mBinding.btCancel.maxLines = 1
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        //计算文本实际长度
        if(!isSingle) {
            // The width each button needs is its label's pixel width plus its start and end
            // padding.
            val cancelWidth =
                mBinding.btCancel.paint.measureText(mBinding.btCancel.text as String) + mBinding.btCancel.paddingStart + mBinding.btCancel.paddingEnd
            val saveWidth =
                mBinding.btSave.paint.measureText(mBinding.btSave.text as String) + mBinding.btSave.paddingStart + mBinding.btSave.paddingEnd

            // Each button gets half of the width spec minus 16dp. For example, if dpToPx(16f)
            // gives 48 px and the width spec is 1080 px, the limit is (1080 - 48) / 2 = 516 px. A
            // 530 px label on either button then selects the stacked layout.
            val limitWidth = (MeasureSpec.getSize(widthMeasureSpec) - DisplayUtils.dpToPx(16f)) / 2
            refreshLayout(cancelWidth > limitWidth || saveWidth > limitWidth)
        }else{

            sureSingleButton()
        }
        // The constraints are rebuilt before this call, so the parent measures the arrangement
        // that was just chosen.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * Only the height is changed; reassigning layoutParams is what makes each button pick up the
     * new value.
     */
    fun setBtnHeight(btnHeight:Int){
        mBinding.btCancel.apply {
            val params: MarginLayoutParams = layoutParams as LayoutParams
            params.height = btnHeight
            this.layoutParams = params
        }
        mBinding.btSave.apply {
            val params: MarginLayoutParams = layoutParams as LayoutParams
            params.height = btnHeight
            this.layoutParams = params
        }
    }

    // Resolves a string resource; a missing format argument is logged and yields an empty string
    private fun resolveString(resId: Int, vararg formatArgs: Any): String {
        // With no arguments the raw resource string is returned, and no formatting is attempted.
        return if (formatArgs.isEmpty()) {
            AppContextHolder.getContext().getString(resId)
        } else {
            try {
                AppContextHolder.getContext().getString(resId, *formatArgs)
            } catch (e: MissingFormatArgumentException) {
                AppLogger.d(e.message)
                ""
            }
        }
    }

    fun setButtonText(mLeftText: Int? = null, mRightText: Int? = null,
                      @ColorInt mLeftBtnColor: Int? = null,
                      @ColorInt mRightBtnColor: Int? = null, mLeftBtnType: Int? = 1,
                      mRightBtnType: Int? = 1,
                      isSingleButton:Boolean = false){

        // Stored first so that the next onMeasure lays out this call's mode.
        isSingle = isSingleButton
        // A null id, or one that DateTimeUtils.isNullOrZero flags, leaves the current left label
        // unchanged.
        mLeftText?.let{v->
            (if (DateTimeUtils.isNullOrZero(v)) null else v)?.let { text ->
                mBinding.btCancel.text = resolveString(text)
            }
        }

        // Follows the same rule as the left label, applied to btSave.
        mRightText?.let{v->
            (if (DateTimeUtils.isNullOrZero(v)) null else v)?.let { text ->
                mBinding.btSave.text = resolveString(text)
            }
        }

        // The colours are applied only when given; a null keeps the button's current colour.
        mLeftBtnColor?.let { v ->
            mBinding.btCancel.setTextColor(v)
        }

        mRightBtnColor?.let { v ->
            mBinding.btSave.setTextColor(v)
        }
        // btSave's visibility is driven by the inverse of isSingleButton.
        mBinding.btSave.setViewVisible(!isSingleButton)

        // Posting runs this after the calls already queued on the root, so single-line labels are
        // set again after the new text has been applied.
        mBinding.root.post {
            mBinding.btCancel.maxLines = 1
            mBinding.btSave.maxLines = 1
        }
    }

    fun setLeftBtnClick(leftClickListener: (TextView) -> Unit){
        mBinding.btCancel.setClickListener(action = { leftClickListener(it) })
    }

    fun setRightBtnClick(rightClickListener:(TextView) -> Unit){
        mBinding.btSave.setClickListener(action = { rightClickListener(it) })
    }

    /**
     * Uses btCancel because single mode lays out only that button.
     */
    fun setSingleBtnClick(singleClickListener:(TextView) -> Unit){
        mBinding.btCancel.setClickListener(action = { singleClickListener(it) })
    }
}

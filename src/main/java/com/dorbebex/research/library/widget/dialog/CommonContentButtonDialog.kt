/*
 * Shows a dialog with up to three text blocks (main content, second content and description) above
 * a button bar with one or two buttons, all set through chainable setters before the dialog is
 * shown. Each text block takes its text from a string resource id first, then from a non-empty
 * CharSequence, then from a lambda that builds text from the dialog; if none of these is set, the
 * view is hidden. Setters only write instance fields, so initView copies them into an
 * activity-scoped view model on the first show and reads them back after the fragment is
 * recreated. The "isShow" flag written in onSaveInstanceState and read in onCreate picks the
 * direction of that copy. initData then binds the texts, resolves button colors and types from the
 * arrays, and wires each button to run its callback and dismiss, while the lifecycle overrides
 * forward resume, cancel and destroy events to optional listeners.
 */
package com.dorbebex.research.library.widget.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.text.Layout
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.StaticLayout
import android.text.TextPaint
import android.view.Gravity
import android.view.View
import android.view.ViewGroup

import androidx.annotation.StringRes
import androidx.lifecycle.ViewModelProvider

import com.dorbebex.research.R
import com.dorbebex.research.library.widget.databinding.DialogContentButtonBinding
import com.dorbebex.research.library.widget.dialog.base.BaseDialog
import com.dorbebex.research.library.widget.dialog.model.CommonContentButtonViewModel

import unnamed.AppContextHolder
import unnamed.AppLogger
import unnamed.DateTimeUtils
import unnamed.SpanSelectionMovement
import unnamed.ViewUtils

class CommonContentButtonDialog : BaseDialog<DialogContentButtonBinding>() {

    /**
     * Log tag for the AppLogger calls in onCancel and onResume.
     */
    val TAG = "CommonContentButtonDialog"

    /**
     * Each lifecycle listener receives the dialog itself. These listeners are also copied into the
     * view model, so they survive recreation together with the texts.
     */
    private var mResumeListener: ((CommonContentButtonDialog) -> Unit)? = null
    private var mDestroyListener: ((CommonContentButtonDialog) -> Unit)? = null
    private var mCancelListener: ((CommonContentButtonDialog) -> Unit)? = null

    /**
     * Returned by isCanceledOnTouchOutside and carried through the saved-state bundle rather than
     * the view model; the default false keeps outside touches from cancelling.
     */
    private var touchOutsideDismiss: Boolean = false

    /**
     * Lazy because requireActivity only works once the fragment is attached. The provider is keyed
     * on the activity, so every instance of this dialog in the same activity gets the same view
     * model object.
     */
    private val viewModel: CommonContentButtonViewModel by lazy {
        ViewModelProvider(requireActivity()).get(CommonContentButtonViewModel::class.java)
    }
    /**
     * Stays false on a fresh instance; it becomes true only when onCreate reads "isShow" from a
     * saved bundle, which onSaveInstanceState always writes as true.
     */
    private var isShowed = false

    /**
     * For each text block, initData checks the resource id first, then the CharSequence, then the
     * lambda; the first one that is set decides the text.
     */
    private var mContent2CharSequence: CharSequence? = null
    private var mContent2: Int? = null
    private var mContent2Unit: ((CommonContentButtonDialog) -> CharSequence)? = null
    private var mContentCharSequence: CharSequence? = null
    private var mContent: Int? = null
    private var mContentUnit: ((CommonContentButtonDialog) -> CharSequence)? = null

    private var mDescCharSequence: CharSequence? = null
    private var mDesc: Int? = null
    private var mDescUnit: ((CommonContentButtonDialog) -> CharSequence)? = null
    /**
     * Forwarded to the button bar as isSingleButton; whether the right button shows is decided
     * there.
     */
    private var isSingle = false

    private var mLeftTextCharSequence: CharSequence? = null
    private var mRightTextCharSequence: CharSequence? = null
    private var mLeftText: Int? = null
    private var mRightText: Int? = null
    /**
     * No setter writes these colors; they are filled only from btColor in initData or restored
     * from the view model.
     */
    private var mLeftBtnColor: Int? = null
    private var mRightBtnColor: Int? = null
    /**
     * Defaults used when btType has no entry for that side; the button bar interprets the values.
     */
    private var mLeftBtnType: Int = 1
    private var mRightBtnType: Int = 2
    private var mLeftClickListener: ((CommonContentButtonDialog) -> Unit)? = null
    private var mRightClickListener: ((CommonContentButtonDialog) -> Unit)? = null
    /**
     * Holds color resource ids, not color values; initData resolves them into mLeftBtnColor and
     * mRightBtnColor.
     */
    private var btColor: IntArray? = null
    private var btType: IntArray? = null


    override fun getLayoutId(): Int = R.layout.dialog_content_button

    /**
     * The copy direction matters: on a recreated fragment the setter fields are empty, so the view
     * model is the only source of the values; on a first show the view model is filled from the
     * fields.
     */
    override fun initView() {
        super.initView()
        if (isShowed) {
            mContent = viewModel.mContent
            mContentCharSequence = viewModel.mContentCharSequence
            mContentUnit = viewModel.mContentUnit
            mContent2 = viewModel.mContent2
            mContent2CharSequence = viewModel.mContent2CharSequence
            mContent2Unit = viewModel.mContent2Unit
            mDesc = viewModel.mDesc
            mDescCharSequence = viewModel.mDescCharSequence
            mDescUnit = viewModel.mDescUnit
            btColor = viewModel.btColor
            btType = viewModel.btType
            isSingle = viewModel.isSingle
            mLeftText = viewModel.mLeftText
            mRightText = viewModel.mRightText
            mLeftTextCharSequence = viewModel.mLeftTextCharSequence
            mRightTextCharSequence = viewModel.mRightTextCharSequence
            mLeftBtnColor = viewModel.mLeftBtnColor
            mRightBtnColor = viewModel.mRightBtnColor
            mLeftClickListener = viewModel.mLeftClickListener
            mRightClickListener = viewModel.mRightClickListener
            mDestroyListener = viewModel.mDestroyListener
            mCancelListener = viewModel.mCancelListener
            mResumeListener = viewModel.mResumeListener
        } else {
            viewModel.mContent = mContent
            viewModel.mContentCharSequence = mContentCharSequence
            viewModel.mContentUnit = mContentUnit
            viewModel.mContent2 = mContent2
            viewModel.mContent2CharSequence = mContent2CharSequence
            viewModel.mContent2Unit = mContent2Unit
            viewModel.mDesc = mDesc
            viewModel.mDescCharSequence = mDescCharSequence
            viewModel.mDescUnit = mDescUnit
            viewModel.btColor = btColor
            viewModel.btType = btType
            viewModel.isSingle = isSingle
            viewModel.mLeftText = mLeftText
            viewModel.mRightText = mRightText
            viewModel.mLeftTextCharSequence = mLeftTextCharSequence
            viewModel.mRightTextCharSequence = mRightTextCharSequence
            viewModel.mLeftBtnColor = mLeftBtnColor
            viewModel.mRightBtnColor = mRightBtnColor
            viewModel.mLeftClickListener = mLeftClickListener
            viewModel.mRightClickListener = mRightClickListener
            viewModel.mDestroyListener = mDestroyListener
            viewModel.mCancelListener = mCancelListener
            viewModel.mResumeListener = mResumeListener
        }
        // Runs after the sync so the binding uses restored values when the fragment was recreated.
        initData()
    }

    /**
     * isShowed must be read here because initView uses it to choose the copy direction.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            isShowed = savedInstanceState.getBoolean("isShow", false)
            // The current field value is the fallback, so a bundle without this key keeps the
            // value from the setter.
            touchOutsideDismiss =
                savedInstanceState.getBoolean("touchOutsideDismiss", touchOutsideDismiss)
        }
    }

    /**
     * Like every setter here, this returns the dialog through apply so calls can be chained before
     * showing. A non-zero id set here overrides any CharSequence or lambda given for the same
     * block.
     */
    fun setContent(@StringRes content: Int) = apply {
        mContent = content
    }

    fun setContent2(@StringRes content: Int) = apply {
        mContent2 = content
    }

    fun setContentCharSequence(mContentCharSequence: CharSequence) = apply {
        this.mContentCharSequence = mContentCharSequence
    }

    fun setContent2CharSequence(mContentCharSequence: CharSequence) = apply {
        this.mContent2CharSequence = mContentCharSequence
    }

    /**
     * The lambda is called during initData with the dialog as its argument, and only when no
     * resource id and no non-empty CharSequence were set for this block.
     */
    fun setContentUnit(mContentUnit: (CommonContentButtonDialog) -> CharSequence) = apply {
        this.mContentUnit = mContentUnit
    }

    fun setContent2Unit(mContentUnit: (CommonContentButtonDialog) -> CharSequence) = apply {
        mContent2Unit = mContentUnit
    }

    fun setDesc(@StringRes content: Int) = apply {
        mDesc = content
    }

    fun setDescCharSequence(mContentCharSequence: CharSequence) = apply {
        mDescCharSequence = mContentCharSequence
    }

    fun setDescUnit(mContentUnit: (CommonContentButtonDialog) -> CharSequence) = apply {
        this.mDescUnit = mContentUnit
    }

    fun setDestroyListener(destroyListener: (CommonContentButtonDialog) -> Unit) = apply {
        this.mDestroyListener = destroyListener
    }

    /**
     * Read by isCanceledOnTouchOutside and saved across recreation in onSaveInstanceState.
     */
    fun setTouchOutsideDismiss(touchOutsideDismiss: Boolean) = apply {
        this.touchOutsideDismiss = touchOutsideDismiss
    }

    fun setCancelListener(onCancelCallback: (CommonContentButtonDialog) -> Unit) = apply {
        mCancelListener = onCancelCallback
    }

    fun setResumeListener(resumeListener: (CommonContentButtonDialog) -> Unit) = apply {
        mResumeListener = resumeListener
    }

    override fun isCanceledOnTouchOutside(): Boolean {
        return touchOutsideDismiss
    }

    /**
     * 设置按钮颜色，大于两个将抛弃
     */
    fun setButtonColors(color: IntArray?) = apply {
        // initData reads this array only when it has exactly one or two entries: the first is the
        // left color and the second the right. Any other size, including empty, leaves both colors
        // unchanged.
        this.btColor = color
    }

    /**
     * Same size rule as setButtonColors: one entry sets the left type, two set left and right, and
     * any other size keeps the defaults 1 and 2.
     */
    fun setButtonTypes(type: IntArray?) = apply {
        this.btType = type
    }

    fun isSingleButton(isSingle: Boolean) = apply {
        this.isSingle = isSingle
    }

    fun setLeftBtnTextCharSequence(text: CharSequence) = apply {
        this.mLeftTextCharSequence = text
    }

    fun setLeftBtnText(@StringRes text: Int) = apply {
        this.mLeftText = text
    }

    fun setRightBtnTextCharSequence(text: CharSequence) = apply {
        this.mRightTextCharSequence = text
    }

    fun setRightBtnText(@StringRes text: Int) = apply {
        this.mRightText = text
    }

    fun setLeftBtnClick(leftClickListener: (CommonContentButtonDialog) -> Unit) = apply {
        this.mLeftClickListener = leftClickListener
    }

    fun setRightBtnClick(rightClickListener: (CommonContentButtonDialog) -> Unit) = apply {
        this.mRightClickListener = rightClickListener
    }

    /**
     * Binds every view from the fields, so it must run after initView has synced them with the
     * view model.
     */
    private fun initData() {
        mBinding.apply {
            // The id counts as set only when DateTimeUtils.isNullOrZero returns false, which makes
            // the !! below reachable only with a non-null id.
            if (!DateTimeUtils.isNullOrZero(mContent)) {
                ViewUtils.show(tvContent)
                tvContent.text = AppContextHolder.getContext().getString(mContent!!)
            } else {
                // An empty CharSequence counts as unset, so setContentCharSequence("") falls
                // through to the lambda or hides the view.
                if (mContentCharSequence.isNullOrEmpty()) {
                    if (mContentUnit == null) {
                        ViewUtils.hide(tvContent)
                    } else {
                        ViewUtils.show(tvContent)
                        val text = mContentUnit?.invoke(this@CommonContentButtonDialog)
                        tvContent.text = text
                        // Here both SpannableStringBuilder and SpannableString get the transparent
                        // highlight and SpanSelectionMovement; tvContent2 and tvDesc check only
                        // for SpannableStringBuilder, and a plain String keeps the TextView
                        // defaults.
                        if (text is SpannableStringBuilder || text is SpannableString) {
                            tvContent.highlightColor =
                                tvContent.context.getColor(R.color.transp)
                            tvContent.movementMethod = SpanSelectionMovement.getInstance()
                        }
                    }
                } else {
                    ViewUtils.show(tvContent)
                    tvContent.text = mContentCharSequence
                    // On this path only a SpannableStringBuilder gets the span handling; a
                    // SpannableString passed as CharSequence is shown without it.
                    if (mContentCharSequence is SpannableStringBuilder) {
                        tvContent.highlightColor =
                            tvContent.context.getColor(R.color.transp)
                        tvContent.movementMethod = SpanSelectionMovement.getInstance()
                    }
                }
            }
            // Visibility was just set by the branches above, so this measuring pass runs only when
            // the main content has text from one of the three sources.
            if (tvContent.visibility == View.VISIBLE) {
                // Center single-line content once the scroll view has been measured
                layoutScrollview.post {
                    val layoutWidth: Int = layoutScrollview.width // 布局的最大宽度
                    val paint: TextPaint = TextPaint()
                    paint.textSize = tvContent.textSize
                    // Re-wraps the text with only the TextView's text size at the scroll view's
                    // width, ignoring padding and typeface. For example, a short sentence that
                    // fits on one line gives lineCount 1, while a longer one wraps and gives 2 or
                    // more.
                    val staticLayout = StaticLayout(
                        tvContent.text,
                        paint,
                        layoutWidth,
                        Layout.Alignment.ALIGN_NORMAL,
                        1f,
                        0f,
                        true
                    )
                    //获取行数
                    val lineCount = staticLayout.lineCount
                    // A single line is centered both ways; text with more lines keeps start
                    // alignment and is only centered vertically.
                    if (lineCount == 1) {
                        tvContent.gravity = Gravity.CENTER
                    } else {
                        tvContent.gravity = Gravity.CENTER_VERTICAL
                    }
                    // Setting the layout params again makes the view lay itself out with full
                    // width and wrapped height after the gravity change.
                    tvContent.layoutParams = tvContent.layoutParams.apply {
                        width = ViewGroup.LayoutParams.MATCH_PARENT
                        height = ViewGroup.LayoutParams.WRAP_CONTENT
                    }
                }
            }

            // The second content uses the same id, then CharSequence, then lambda order, but has
            // no line-count centering pass.
            if (!DateTimeUtils.isNullOrZero(mContent2)) {
                ViewUtils.show(tvContent2)
                tvContent2.text = AppContextHolder.getContext().getString(mContent2!!)
            } else {
                if (mContent2CharSequence.isNullOrEmpty()) {
                    if (mContent2Unit == null) {
                        ViewUtils.hide(tvContent2)
                    } else {
                        ViewUtils.show(tvContent2)
                        val text = mContent2Unit?.invoke(this@CommonContentButtonDialog)
                        tvContent2.text = text
                        if (text is SpannableStringBuilder) {
                            tvContent2.highlightColor =
                                tvContent2.context.getColor(R.color.transp)
                            tvContent2.movementMethod = SpanSelectionMovement.getInstance()
                        }
                    }
                } else {
                    ViewUtils.show(tvContent2)
                    tvContent2.text = mContent2CharSequence
                    if (mContent2CharSequence is SpannableStringBuilder) {
                        tvContent2.highlightColor =
                            tvContent2.context.getColor(R.color.transp)
                        tvContent2.movementMethod = SpanSelectionMovement.getInstance()
                    }
                }
            }


            // The description follows the same order as the content blocks and is hidden when none
            // of its three sources is set.
            if (!DateTimeUtils.isNullOrZero(mDesc)) {
                ViewUtils.show(tvDesc)
                tvDesc.text = AppContextHolder.getContext().getString(mDesc!!)
            } else {
                if (mDescCharSequence.isNullOrEmpty()) {
                    if (mDescUnit == null) {
                        ViewUtils.hide(tvDesc)
                    } else {
                        ViewUtils.show(tvDesc)
                        val text = mDescUnit?.invoke(this@CommonContentButtonDialog)
                        tvDesc.text = text
                        if (text is SpannableStringBuilder) {
                            tvDesc.highlightColor =
                                tvDesc.context.getColor(R.color.transp)
                            tvDesc.movementMethod = SpanSelectionMovement.getInstance()
                        }
                    }
                } else {
                    ViewUtils.show(tvDesc)
                    tvDesc.text = mDescCharSequence
                    if (mDescCharSequence is SpannableStringBuilder) {
                        tvDesc.highlightColor =
                            tvDesc.context.getColor(R.color.transp)
                        tvDesc.movementMethod = SpanSelectionMovement.getInstance()
                    }
                }
            }

            // For example, btColor = [a] changes only the left color, so the right color stays
            // null or keeps its restored value; a three-element array matches neither case and
            // changes nothing.
            if (btColor != null) {
                when (btColor!!.size) {
                    1 -> {
                        mLeftBtnColor = resources.getColor(btColor!![0])
                    }

                    2 -> {
                        mLeftBtnColor = resources.getColor(btColor!![0])
                        mRightBtnColor = resources.getColor(btColor!![1])
                    }

                    else -> {}
                }

            }

            // For example, btType = [x, y] gives left type x and right type y, while an empty
            // array keeps types 1 and 2.
            if (btType != null) {
                when (btType!!.size) {
                    1 -> {
                        mLeftBtnType = btType!![0]
                    }

                    2 -> {
                        mLeftBtnType = btType!![0]
                        mRightBtnType = btType!![1]
                    }

                    else -> {}
                }

            }

            // Both handlers call the optional callback first and then dismiss, so the dialog
            // closes even when no callback was set.
            lyButton.apply {
                setLeftBtnClick {
                    mLeftClickListener?.invoke(this@CommonContentButtonDialog)
                    dismiss()
                }
                setRightBtnClick {
                    mRightClickListener?.invoke(this@CommonContentButtonDialog)
                    dismiss()
                }
                // A non-empty CharSequence label wins over a resource id in the button bar.
                setButtonText(
                    mLeftText,
                    mRightText,
                    mLeftBtnColor,
                    mRightBtnColor,
                    mLeftTextCharSequence,
                    mRightTextCharSequence,
                    mLeftBtnType = mLeftBtnType,
                    mRightBtnType = mRightBtnType,
                    isSingleButton = isSingle
                )
            }
        }
    }


    /**
     * The listener runs before super.onDestroy, on every destroy of this fragment instance,
     * including one followed by recreation, because nothing here tells the two cases apart.
     */
    override fun onDestroy() {
        mDestroyListener?.invoke(this)
        super.onDestroy()
    }

    /**
     * Called for cancellations such as back presses or outside touches (when allowed), not for the
     * dismiss calls made by the buttons.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        mCancelListener?.invoke(this)
        AppLogger.logInfo(TAG, "onCancel")
    }

    /**
     * The listener runs before super.onResume, on every resume, not just the first.
     */
    override fun onResume() {
        AppLogger.logInfo(TAG, "onResume")
        mResumeListener?.invoke(this)
        super.onResume()
    }

    /**
     * "isShow" is always written as true, so a recreated instance takes the restore branch in
     * initView; touchOutsideDismiss goes into the bundle because it is not kept in the view model.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("isShow", true)
        outState.putBoolean("touchOutsideDismiss", touchOutsideDismiss)
    }
}

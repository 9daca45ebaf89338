/*
 * Shows a dialog fragment with a title, a body text and one or two buttons, set up through chained
 * setters that fill private fields and return the same instance. initView then picks a direction:
 * on a first show it copies every field into an activity-scoped CommonViewModel; after recreation
 * (flagged by the "isShow" bundle flag written in onSaveInstanceState and read in onCreate) it
 * copies them back out of it. initData next binds the fields to the views, so the setters only
 * take effect if called before the views are initialised. updateDialogLayout applies tablet or
 * phone sizes and posts a scroll-height check that runs once the views have been measured.
 */
package com.dorbebex.research.library.widget.dialog

import android.content.res.Configuration
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.ViewGroup

import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider

import com.dorbebex.research.R
import com.dorbebex.research.library.widget.databinding.DialogTitleAndButtonBinding
import com.dorbebex.research.library.widget.dialog.base.BaseDialog
import com.dorbebex.research.library.widget.dialog.model.CommonViewModel

import java.util.MissingFormatArgumentException

import unnamed.AppContext
import unnamed.DeviceUtils
import unnamed.DisplayUtils
import unnamed.AppLogger
import unnamed.ResourceUtils
import unnamed.StringResourceUtils
import unnamed.TimeFormatUtils
import unnamed.ViewUtils

class CommonTitleAndBottomDialog : BaseDialog<DialogTitleAndButtonBinding>() {
     /**
      * Created lazily on first use in initView, so the fragment must already be attached; scoping
      * to the activity lets the stored fields and lambdas outlive the recreated fragment instance.
      */
     private val viewModel: CommonViewModel by lazy {
        ViewModelProvider(requireActivity())[CommonViewModel::class.java]
    }
    /**
     * 按钮颜色
     */
    private var btColor: IntArray? = null
    /**
     * 标题文字
     */
    private var mTitle: Int? = null

    /**
     * 内容文字 优先级 mContentUnit > mContent
     */
    private var mContent: Int? = null
    /**
     * When set, its result replaces the text built from mContent, because initData applies it
     * afterwards.
     */
    private var mContentUnit:((dialog:CommonTitleAndBottomDialog) -> CharSequence?)? = null
    /**
     * Used as the only format argument when mContent is resolved.
     */
    private var mContentFormat: String? = null

    /**
     * 按钮类型
     */
    private var btType: IntArray? = null

    /**
     * 是否为单按钮
     */
    private var isSingle = false
    /**
     * Stays false on a fresh show; true only when onCreate finds "isShow" in the saved bundle, and
     * it decides which way initView copies state.
     */
    private var isShowed = false
    /**
     * Not part of the view model copy, so after recreation it falls back to false.
     */
    private var touchOutsideDismiss = false

    /**
     * 左侧按钮文字
     */
    private var mLeftText: Int? = null

    /**
     * Defaults used when btType is null or its size is neither 1 nor 2; passed as-is to
     * lyButton.setButtonText.
     */
    private var mLeftBtnType: Int = 1
    private var mRightBtnType: Int = 2

    /**
     * 右侧按钮文字
     */
    private var mRightText: Int? = null

    /**
     * 左侧按钮颜色
     */
    private var mLeftBtnColor: Int? = null

    /**
     * 右侧按钮颜色
     */
    private var mRightBtnColor: Int? = null

    /**
     * 左侧按钮点击事件
     */
    private var mLeftClickListener: ((dialog: CommonTitleAndBottomDialog) -> Unit)? = null

    /**
     * 右侧按钮点击事件
     */
    private var mRightClickListener:  ((dialog: CommonTitleAndBottomDialog) -> Unit)? = null
    /**
     * Invoked from onDestroy before the superclass call.
     */
    private var mDestroyListener:  ((dialog: CommonTitleAndBottomDialog) -> Unit)? = null
    /**
     * Invoked from onConfigurationChanged after the superclass handles the change.
     */
    private var mConfigurationChanged: ((dialog: CommonTitleAndBottomDialog) -> Unit)? = null


    override fun getLayoutId() = R.layout.dialog_title_and_button

    /**
     * A field added to this class must be copied in both branches below, or it is lost when the
     * fragment is recreated.
     */
    override fun initView() {
        super.initView()
        // Restore path: the setters ran on an earlier instance, so every value comes from the view
        // model.
        if(isShowed){
             mTitle =  viewModel.mTitle
             mContent =   viewModel.mContent
             mContentFormat =  viewModel.mContentFormat
             btColor =   viewModel.btColor
             btType = viewModel.btType
             isSingle =  viewModel.isSingle
             mLeftText =  viewModel.mLeftText
             mRightText =   viewModel.mRightText
             mLeftBtnColor =  viewModel.mLeftBtnColor
             mRightBtnColor =  viewModel.mRightBtnColor
             mLeftClickListener =  viewModel.mLeftClickListener
             mRightClickListener =  viewModel.mRightClickListener
             mDestroyListener =  viewModel.mDestroyListener
             mContentUnit =  viewModel.mContentUnit
             mLeftBtnType =  viewModel.mLeftBtnType
             mRightBtnType =   viewModel.mRightBtnType
             mConfigurationChanged =  viewModel.mConfigurationChanged
        }else{
            // First-show path: store the builder values so a later recreated instance can read
            // them back.
            viewModel.mTitle= mTitle
            viewModel.mContent= mContent
            viewModel.mContentFormat= mContentFormat
            viewModel.btColor= btColor
            viewModel.btType= btType
            viewModel.isSingle= isSingle
            viewModel.mLeftText= mLeftText
            viewModel.mRightText= mRightText
            viewModel.mLeftBtnColor= mLeftBtnColor
            viewModel.mRightBtnColor= mRightBtnColor
            viewModel.mLeftClickListener= mLeftClickListener
            viewModel.mRightClickListener= mRightClickListener
            viewModel.mDestroyListener= mDestroyListener
            viewModel.mContentUnit= mContentUnit
            viewModel.mLeftBtnType= mLeftBtnType
            viewModel.mRightBtnType=  mRightBtnType
            viewModel.mConfigurationChanged= mConfigurationChanged
        }
        // Runs only after the fields are settled by one of the branches above.
        initData()
    }

    override fun isCanceledOnTouchOutside(): Boolean {
        return touchOutsideDismiss
    }

    /**
     * False when the dialog has not been created yet.
     */
    val isShowing: Boolean
        /**
         * 判断弹框是否存在
         *
         * @return true存在 ，否则不存在
         */
        get() = dialog != null && dialog!!.isShowing

    /**
     * 设置标题
     *
     * @param title 标题
     * @return 当前弹框
     */
    fun setTitle(@StringRes title: Int): CommonTitleAndBottomDialog {
        // The id is only read in initData; a null or value rejected by
        // TimeFormatUtils.isNullOrZero leaves tvTitle unchanged.
        mTitle = title
        return this
    }

    /**
     * 设置文案
     *
     * @param content 文案
     * @return 当前弹框
     */
    fun setContent(@StringRes content: Int?): CommonTitleAndBottomDialog {
        // Null is allowed and skips the content text; setContentUnit still wins when both are set.
        mContent = content
        return this
    }

    /**
     * 设置文案动态参数
     *
     * @param format 文案动态参数
     * @return 当前弹框
     */
    fun setContentFormat(format: String?): CommonTitleAndBottomDialog {
        // A null value is still passed as the format argument, so a "%s" in the content string
        // renders as "null".
        mContentFormat = format
        return this
    }

    /**
     * 设置文案自定义
     *
     * @param mContentUnit 文案自定义
     * @return 当前弹框
     */
    fun setContentUnit(mContentUnit: ((dialog:CommonTitleAndBottomDialog)->CharSequence)): CommonTitleAndBottomDialog {
        // Called during initData with this dialog; its return value becomes tvContent's text.
        this.mContentUnit = mContentUnit
        return this
    }

    /**
     * 设置按钮颜色
     *
     * @param color 按钮颜色资源
     * @return 当前弹框
     */
    fun setButtonColors(color: IntArray?): CommonTitleAndBottomDialog {
        // Colour resource ids: one entry sets the left colour, two set left and right, other sizes
        // are ignored in initData.
        btColor = color
        return this
    }

    /**
     * 设置按钮类型
     *
     * @param type 按钮类型
     * @return 当前弹框
     */
    fun setButtonTypes(type: IntArray?): CommonTitleAndBottomDialog {
        // Same size rule as the colours: one entry sets the left type, two set both, other sizes
        // keep the defaults 1 and 2.
        btType = type
        return this
    }

    /**
     * 设置是否为单按钮
     *
     * @param isSingle 是否为单按钮
     * @return 当前弹框
     */
    fun isSingleButton(isSingle: Boolean): CommonTitleAndBottomDialog {
        // Passed as the last argument of lyButton.setButtonText.
        this.isSingle = isSingle
        return this
    }

    /**
     * 设置左边按钮文字
     *
     * @param text 文字字符串
     * @return 当前弹框
     */
    fun setLeftBtnText(@StringRes text: Int): CommonTitleAndBottomDialog {
        mLeftText = text
        return this
    }

    /**
     * 设置右边按钮文字
     *
     * @param text 文字字符串
     * @return 当前弹框
     */
    fun setRightBtnText(@StringRes text: Int): CommonTitleAndBottomDialog {
        mRightText = text
        return this
    }

    /**
     * 设置左边按钮点击事件
     *
     * @param leftClickListener 按钮点击事件
     * @return 当前弹框
     */
    fun setLeftBtnClick(leftClickListener: ((dialog:CommonTitleAndBottomDialog)->Unit)): CommonTitleAndBottomDialog {
        // Invoked before the dialog is dismissed, so the callback can still read this instance.
        mLeftClickListener = leftClickListener
        return this
    }

    /**
     * 设置右边按钮点击事件
     *
     * @param rightClickListener 按钮点击事件
     * @return 当前弹框
     */
    fun setRightBtnClick(rightClickListener: ((dialog:CommonTitleAndBottomDialog)->Unit)): CommonTitleAndBottomDialog {
        mRightClickListener = rightClickListener
        return this
    }

    /**
     * 设置弹框销毁事件
     *
     * @param mDestroyListener 弹框销毁监听
     * @return 当前弹框
     */
    fun setDestroyListener(mDestroyListener: ((dialog:CommonTitleAndBottomDialog)->Unit)): CommonTitleAndBottomDialog {
        this.mDestroyListener = mDestroyListener
        return this
    }


    /**
     * 设置弹框横竖屏切换事件
     * @param mConfigurationChanged 横竖屏切换监听
     * @return 当前弹框
     */
    fun setConfigurationChangedListener(mConfigurationChanged: ((dialog:CommonTitleAndBottomDialog)->Unit)): CommonTitleAndBottomDialog {
        this.mConfigurationChanged = mConfigurationChanged
        return this
    }

    /**
     * 设置外部是否可取消
     * @param touchOutsideDismiss 触摸外部消失
     * @return 当前弹框
     */
    fun setTouchOutsideDismiss(touchOutsideDismiss: Boolean): CommonTitleAndBottomDialog {
        // Read through isCanceledOnTouchOutside; it is not stored in the view model.
        this.touchOutsideDismiss = touchOutsideDismiss
        return this
    }

    /**
     * 设置dialog弹窗样式
     */
    fun setConnectHintDialogStyle() {
        // Does nothing until the dialog, its window and the context exist, so it has to be called
        // after the dialog is created.
        if (dialog != null && dialog!!.window != null && context != null) {
            dialog!!.window!!
                .setBackgroundDrawable(
                    ColorDrawable(
                        ContextCompat.getColor(
                            context!!,
                            R.color.magic_mask_thin
                        )
                    )
                )
        }
    }

    /**
     * 初始化数据
     */
    private fun initData() {
        val title = mTitle
        if (null != title && !TimeFormatUtils.isNullOrZero(title)) {
            // The array is empty, so the title always goes through StringResourceUtils and the
            // format branch is never taken.
            val formatArgs = arrayOf<Any?>()
            mBinding!!.tvTitle.text = if (formatArgs.isEmpty()) {
                StringResourceUtils.getString(title, "getString(...)")
            } else {
                try {
                    AppContext.getContext().getString(title, *formatArgs)
                } catch (e: MissingFormatArgumentException) {
                    AppLogger.log(e.message)
                    ""
                }
            }
        }
        // The colour ids are resolved to colour ints here and overwrite any left or right colour
        // copied earlier.
        btColor?.let {
            when (it.size) {
                1 -> {
                    mLeftBtnColor = resources.getColor(it[0])
                }

                2 -> {
                    mLeftBtnColor = resources.getColor(it[0])
                    mRightBtnColor = resources.getColor(it[1])
                }

                else -> {}
            }
        }
        btType?.let { type: IntArray ->
            when (type.size) {
                1 -> {
                    mLeftBtnType = type[0]
                }

                2 -> {
                    mLeftBtnType = type[0]
                    mRightBtnType = type[1]
                }

                else -> {}
            }
        }
        // Each button first runs its listener, if any, then dismisses the dialog.
        mBinding!!.lyButton.setLeftBtnClick {
            mLeftClickListener?.invoke(this@CommonTitleAndBottomDialog)
            dismiss()
        }
        mBinding!!.lyButton.setRightBtnClick {
            mRightClickListener?.invoke(this@CommonTitleAndBottomDialog)
            dismiss()
        }
        // Uses the colours and types resolved just above, so it must run after the two let blocks.
        mBinding!!.lyButton.setButtonText(mLeftText, mRightText, mLeftBtnColor, mRightBtnColor, null, null, mLeftBtnType, mRightBtnType, isSingle)
        val content = mContent
        if (null != content && !TimeFormatUtils.isNullOrZero(content)) {
            // One element (possibly null), so the format branch always runs; e.g. a string "Wait
            // %1$s min" with format "5" gives "Wait 5 min", and a format error is logged and
            // leaves an empty text.
            val formatArgs = arrayOf<Any?>(mContentFormat)
            mBinding!!.tvContent.text = if (formatArgs.isEmpty()) {
                StringResourceUtils.getString(content, "getString(...)")
            } else {
                try {
                    AppContext.getContext().getString(content, *formatArgs)
                } catch (e: MissingFormatArgumentException) {
                    AppLogger.log(e.message)
                    ""
                }
            }
        }
        // Applied last, so a custom content lambda overrides the text set from mContent.
        if(mContentUnit != null){
            mBinding!!.tvContent.text = mContentUnit?.invoke(this@CommonTitleAndBottomDialog)
        }
        // Needed for links or clickable spans in the content to react to taps.
        mBinding!!.tvContent.movementMethod = LinkMovementMethod.getInstance()
        updateDialogLayout()
    }

    /**
     * Picks tablet or phone dimensions, applies them to the title, scroll area, buttons and
     * container, and posts the matching scroll-height check.
     */
    private fun updateDialogLayout() {
        val titleHeight: Int
        val scrollPaddingHorizontal: Int
        val buttonMarginTop: Int
        val buttonPaddingHorizontal: Int
        val containerPaddingBottom: Int
        val buttonHeight: Int
        if (DeviceUtils.isTablet()) {
            titleHeight = ResourceUtils.getDimenPixelSize(R.dimen.dialog_dp_48)
            scrollPaddingHorizontal = ResourceUtils.getDimenPixelSize(R.dimen.dialog_dp_16)
            buttonPaddingHorizontal = ResourceUtils.getDimenPixelSize(R.dimen.dialog_dp_16)
            buttonMarginTop = ResourceUtils.getDimenPixelSize(R.dimen.dialog_dp_12)
            containerPaddingBottom = ResourceUtils.getDimenPixelSize(R.dimen.dialog_dp_16)
            buttonHeight = ResourceUtils.getDimenPixelSize(R.dimen.dialog_dp_40)
            // Posted so tvContent and the container have been laid out and report real heights
            // when the check runs.
            mBinding!!.tvContent.post { updateScrollHeightByContainer(this@CommonTitleAndBottomDialog) }
        } else {
            titleHeight = ResourceUtils.getDimenPixelSize(R.dimen.dialog_dp_56)
            scrollPaddingHorizontal = ResourceUtils.getDimenPixelSize(R.dimen.dialog_dp_24)
            buttonPaddingHorizontal = ResourceUtils.getDimenPixelSize(R.dimen.dialog_dp_20)
            buttonMarginTop = ResourceUtils.getDimenPixelSize(R.dimen.dialog_dp_16)
            containerPaddingBottom = ResourceUtils.getDimenPixelSize(R.dimen.dialog_dp_20)
            buttonHeight = ResourceUtils.getDimenPixelSize(R.dimen.dialog_dp_44)
            mBinding!!.tvContent.post { updateScrollHeightByContent(this@CommonTitleAndBottomDialog) }
        }
        // Throws if the title has no layout params; the cast below throws if its parent is not a
        // ConstraintLayout.
        val titleLayoutParam = mBinding!!.tvTitle.layoutParams
            ?: throw NullPointerException("null cannot be cast to non-null type androidx.constraintlayout.widget.ConstraintLayout.LayoutParams")
        val constraintTitleLayoutParam = titleLayoutParam as ConstraintLayout.LayoutParams
        constraintTitleLayoutParam.height = titleHeight
        mBinding!!.tvTitle.layoutParams = constraintTitleLayoutParam
        mBinding!!.tvTitle.setPadding(
            scrollPaddingHorizontal,
            mBinding!!.tvTitle.paddingTop, scrollPaddingHorizontal,
            mBinding!!.tvTitle.paddingBottom
        )
        mBinding!!.layoutScrollview.setPadding(
            scrollPaddingHorizontal,
            mBinding!!.layoutScrollview.paddingTop, scrollPaddingHorizontal,
            mBinding!!.layoutScrollview.paddingBottom
        )
        ViewUtils.setMarginTop(buttonMarginTop, mBinding!!.lyButton)
        mBinding!!.lyButton.setPadding(
            buttonPaddingHorizontal,
            mBinding!!.lyButton.paddingTop, buttonPaddingHorizontal,
            mBinding!!.lyButton.paddingBottom
        )
        // Keeps the container's start, top and end padding and replaces only the bottom.
        mBinding!!.layoutContainer.setPadding(
            mBinding!!.layoutContainer.paddingStart,
            mBinding!!.layoutContainer.paddingTop,
            mBinding!!.layoutContainer.paddingEnd, containerPaddingBottom
        )
        mBinding!!.lyButton.setBtnHeight(buttonHeight)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        mConfigurationChanged?.invoke(this@CommonTitleAndBottomDialog)
    }

    /**
     * Whenever state is saved the flag is true, so the next instance's onCreate takes the restore
     * path in initView.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("isShow", true)
    }

    /**
     * savedInstanceState is null on a fresh creation, leaving isShowed false.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let {
            isShowed = it.getBoolean("isShow", false)
        }
    }

    /**
     * The listener runs before super.onDestroy, while the fragment's fields are still set.
     */
    override fun onDestroy() {
        mDestroyListener?.invoke(this@CommonTitleAndBottomDialog)
        super.onDestroy()
    }

    /**
     * 更新滑动视图高度，如果内容超出屏幕高的一半，滑动视图高度设为屏幕高的一半，否则使用wrap_content显示
     *
     * @param dialog dialog弹窗
     */
    private fun updateScrollHeightByContent(dialog: CommonTitleAndBottomDialog) {
        // Example: screen 2000 px and content 1200 px exceeds 1000, so the scroll view gets 1000
        // px; content 800 px gives WRAP_CONTENT.
        val contentHeight = dialog.mBinding!!.tvContent.height
        // Falls back to 0 without a context, so any positive content height is above half of it
        // and the scroll height becomes 0.
        val screenHeight = dialog.context?.resources?.displayMetrics?.heightPixels?:0
        val scrollHeight: Int
        scrollHeight = if(contentHeight > screenHeight / 2){
            (dialog.context?.resources?.displayMetrics?.heightPixels?:0) / 2
        }else{
            ViewGroup.LayoutParams.WRAP_CONTENT
        }
        val scrollView = dialog.mBinding!!.layoutScrollview
        val layoutParams = scrollView.layoutParams
            ?: throw NullPointerException("null cannot be cast to non-null type androidx.constraintlayout.widget.ConstraintLayout.LayoutParams")
        val constraintLayoutParams = layoutParams as ConstraintLayout.LayoutParams
        constraintLayoutParams.height = scrollHeight
        scrollView.layoutParams = constraintLayoutParams
    }

    /**
     * 更新滑动视图高度，如果整体布局高度超出屏幕高度减12dp，调整滑动视图高度为屏幕高度-(标题 按钮和上下间距)，否则使用wrap_content显示
     *
     * @param dialog dialog弹窗
     */
    private fun updateScrollHeightByContainer(dialog: CommonTitleAndBottomDialog) {
        // Example: if dpToPx gives 36 px for 12 and 144 px for 48, a 1600 px screen and 1580 px
        // container exceed 1564, so the height is 1600 - 144 - title - button heights, e.g. 1192
        // with a 144 px title and 120 px buttons.
        val contentHeight = dialog.mBinding!!.dialogContainer.height
        val screenHeight = dialog.context?.resources?.displayMetrics?.heightPixels?:0
        val scrollHeight: Int
        // The threshold allows only 12 dp of spare height, while the capped height subtracts 48 dp
        // plus the title and button heights.
        scrollHeight = if (contentHeight > screenHeight - DisplayUtils.dpToPx(12f)) {
            (dialog.context?.resources?.displayMetrics?.heightPixels?:0) - DisplayUtils.dpToPx(48.0f) - dialog.mBinding!!.tvTitle.height - dialog.mBinding!!.lyButton.height
        } else {
            ViewGroup.LayoutParams.WRAP_CONTENT
        }
        val scrollView = dialog.mBinding!!.layoutScrollview
        val layoutParams = scrollView.layoutParams
            ?: throw NullPointerException("null cannot be cast to non-null type androidx.constraintlayout.widget.ConstraintLayout.LayoutParams")
        val constraintLayoutParams = layoutParams as ConstraintLayout.LayoutParams
        // Setting layoutParams again requests a new layout with the new height.
        constraintLayoutParams.height = scrollHeight
        scrollView.layoutParams = constraintLayoutParams
    }
}

/*
 * A two-button dialog built by chained setters that store a title, content, button settings and
 * callbacks in plain fields. A recreated fragment loses those fields, so initView mirrors them
 * into an activity-scoped ViewModel on first show and copies them back after recreation. It tells
 * the two cases apart by an isShow flag that onSaveInstanceState writes and onCreate reads.
 * initData then resolves the strings and maps the color and type arrays onto the left and right
 * buttons. It also wires the clicks and lets a content provider override the text.
 */
package com.hihonor.library.widget.dialog.commondialog

import android.os.Bundle
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModelProvider
import com.dorbebex.research.R
import com.dorbebex.research.library.widget.databinding.DialogTitleAndButtonLyraBinding
import com.dorbebex.research.library.widget.dialog.base.BaseDialog
import com.dorbebex.research.library.widget.dialog.model.CommonTitleAndButtomLyraViewModel
import java.util.MissingFormatArgumentException
import unnamed.AppContextHolder
import unnamed.AppLogger
import unnamed.CommonUtils

class CommonTitleAndBottomLyraDialog : BaseDialog<DialogTitleAndButtonLyraBinding>() {

    /**
     * Scoped to the activity so the stored settings outlive a configuration change; every instance
     * of this dialog in the same activity shares it.
     */
    private val viewModel: CommonTitleAndButtomLyraViewModel by lazy {
        ViewModelProvider(requireActivity()).get(CommonTitleAndButtomLyraViewModel::class.java)
    }
    private var mTitle: Int? = null
    private var mContent: Int? = null
    private var mContentFormat: String? = null
    private var btColor: IntArray? = null
    private var btType: IntArray? = null
    private var isSingle = false
    private var mLeftText: Int? = null
    private var mRightText: Int? = null
    private var mLeftBtnColor: Int? = null
    private var mRightBtnColor: Int? = null
    private var mLeftClickListener: ((CommonTitleAndBottomLyraDialog) -> Unit)? = null
    private var mRightClickListener: ((CommonTitleAndBottomLyraDialog) -> Unit)? = null
    private var mDestroyListener: ((CommonTitleAndBottomLyraDialog) -> Unit)? = null
    private var mContentUnit: ((CommonTitleAndBottomLyraDialog) -> CharSequence?)? = null
    /**
     * True only when the fragment is restored from saved state.
     */
    private var isShowed = false
    /**
     * Default button types, used unless btType supplies replacements.
     */
    private var mLeftBtnType = 1
    private var mRightBtnType = 2


    override fun getLayoutId(): Int {
        return R.layout.dialog_title_and_button_lyra
    }

    override fun initView() {
        super.initView()
        // Relies on onCreate having set isShowed before this runs.
        viewModel?.let {
            // Restored case: the fields are empty after recreation, so they are pulled back from
            // the ViewModel, including the click and destroy lambdas.
            if (isShowed) {
                mTitle = it.mTitle
                mContent = it.mContent
                mContentFormat = it.mContentFormat
                btColor = it.btColor
                btType = it.btType
                isSingle = it.isSingle
                mLeftText = it.mLeftText
                mRightText = it.mRightText
                mLeftBtnColor = it.mLeftBtnColor
                mRightBtnColor = it.mRightBtnColor
                mLeftClickListener = it.mLeftClickListener
                mRightClickListener = it.mRightClickListener
                mDestroyListener = it.mDestroyListener
                mContentUnit = it.mContentUnit
                mLeftBtnType = it.mLeftBtnType
                mRightBtnType = it.mRightBtnType
            } else {
                it.mTitle = mTitle
                it.mContent = mContent
                it.mContentFormat = mContentFormat
                it.btColor = btColor
                it.btType = btType
                it.isSingle = isSingle
                it.mLeftText = mLeftText
                it.mRightText = mRightText
                it.mLeftBtnColor = mLeftBtnColor
                it.mRightBtnColor = mRightBtnColor
                it.mLeftClickListener = mLeftClickListener
                it.mRightClickListener = mRightClickListener
                it.mDestroyListener = mDestroyListener
                it.mContentUnit = mContentUnit
                it.mLeftBtnType = mLeftBtnType
                it.mRightBtnType = mRightBtnType
            }
            // Runs after the fields are settled in either branch, so the views always see the
            // final values.
            initData()
        }
    }

    fun setTitle(@StringRes title: Int): CommonTitleAndBottomLyraDialog {
        mTitle = title
        return this
    }

    fun setContent(@StringRes content: Int?): CommonTitleAndBottomLyraDialog {
        mContent = content
        return this
    }

    /**
     * Sets the argument used to format the content string; it may be null.
     */
    fun setContentFormat(format: String?): CommonTitleAndBottomLyraDialog {
        this.mContentFormat = format
        return this
    }

    /**
     * Holds color resource ids: one entry sets only the left button, two set both, and any other
     * size is ignored by initData.
     */
    fun setButtonColors(color: IntArray?): CommonTitleAndBottomLyraDialog {
        btColor = color
        return this
    }

    fun setButtonTypes(type: IntArray?): CommonTitleAndBottomLyraDialog {
        btType = type
        return this
    }

    fun isSingleButton(isSingle: Boolean): CommonTitleAndBottomLyraDialog {
        this.isSingle = isSingle
        return this
    }

    fun setLeftBtnText(@StringRes text: Int): CommonTitleAndBottomLyraDialog {
        mLeftText = text
        return this
    }

    fun setRightBtnText(@StringRes text: Int): CommonTitleAndBottomLyraDialog {
        mRightText = text
        return this
    }

    fun setLeftBtnClick(leftClickListener: (CommonTitleAndBottomLyraDialog) -> Unit): CommonTitleAndBottomLyraDialog {
        mLeftClickListener = leftClickListener
        return this
    }

    fun setRightBtnClick(rightClickListener: (CommonTitleAndBottomLyraDialog) -> Unit): CommonTitleAndBottomLyraDialog {
        mRightClickListener = rightClickListener
        return this
    }

    fun setDestroyListener(mDestroyListener: (CommonTitleAndBottomLyraDialog) -> Unit): CommonTitleAndBottomLyraDialog {
        this.mDestroyListener = mDestroyListener
        return this
    }

    /**
     * The provider's result replaces the text resolved from the content resource, even when it
     * returns null.
     */
    fun setContentUnit(mContentUnit: (CommonTitleAndBottomLyraDialog) -> CharSequence?): CommonTitleAndBottomLyraDialog {
        this.mContentUnit = mContentUnit
        return this
    }

    override fun isCanceledOnTouchOutside(): Boolean {
        return true
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // savedInstanceState is null on first creation, so isShowed stays false then.
        if (savedInstanceState != null) {
            isShowed = savedInstanceState.getBoolean("isShow", false)
        }
    }

    override fun onDestroy() {
        // The listener runs before super.onDestroy, while the dialog is still intact.
        mDestroyListener?.let {
            it(this@CommonTitleAndBottomLyraDialog)
        }
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Always true, so any recreation takes the restore branch in initView.
        outState.putBoolean("isShow", true)
    }

    private fun initData() {
        mTitle?.takeIf { !CommonUtils.isInvalidRes(it) }?.let {
            // With no format arguments, the title resolves through plain getString.
            val formatArgs = emptyArray<Any?>()
            mBinding.tvTitle.text = if (formatArgs.isEmpty()) {
                AppContextHolder.getContext().getString(it)
            } else {
                try {
                    AppContextHolder.getContext().getString(it, *formatArgs)
                } catch (e: MissingFormatArgumentException) {
                    AppLogger.logDebugMessage(e.message)
                    ""
                }
            }
        }
        btColor?.let {
            when (it.size) {
                // Converts resource ids to color ints; for example, [R.color.a] changes only the
                // left color and keeps mRightBtnColor as set.
                1 -> mLeftBtnColor = resources.getColor(it[0])
                2 -> {
                    mLeftBtnColor = resources.getColor(it[0])
                    mRightBtnColor = resources.getColor(it[1])
                }
            }
        }
        btType?.let {
            when (it.size) {
                // For example, [3] makes the left type 3 and keeps the right type at its default
                // of 2.
                1 -> mLeftBtnType = it[0]
                2 -> {
                    mLeftBtnType = it[0]
                    mRightBtnType = it[1]
                }
            }
        }
        // Each button runs its callback, if any, and then dismisses the dialog unconditionally.
        mBinding.lyButton.setLeftBtnClick {
            mLeftClickListener?.invoke(this@CommonTitleAndBottomLyraDialog)
            dismiss()
        }
        mBinding.lyButton.setRightBtnClick {
            mRightClickListener?.invoke(this@CommonTitleAndBottomLyraDialog)
            dismiss()
        }
        mBinding.lyButton.setButtonText(
            mLeftText,
            mRightText,
            mLeftBtnColor,
            mRightBtnColor,
            mLeftBtnType,
            mRightBtnType,
            isSingle,
        )
        mContent?.takeIf { !CommonUtils.isInvalidRes(it) }?.let {
            // The array always holds one element, so the content is always formatted. A null
            // format argument renders as "null" for a %s specifier. A string needing two arguments
            // throws MissingFormatArgumentException, which leaves the text empty.
            val formatArgs = arrayOf<Any?>(mContentFormat)
            mBinding.tvContent.text = if (formatArgs.isEmpty()) {
                AppContextHolder.getContext().getString(it)
            } else {
                try {
                    AppContextHolder.getContext().getString(it, *formatArgs)
                } catch (e: MissingFormatArgumentException) {
                    AppLogger.logDebugMessage(e.message)
                    ""
                }
            }
        }
        // Applied last so the provider's text wins over the resource content.
        if (mContentUnit != null) {
            mBinding.tvContent.text = mContentUnit!!(this@CommonTitleAndBottomLyraDialog)
        }
    }
}

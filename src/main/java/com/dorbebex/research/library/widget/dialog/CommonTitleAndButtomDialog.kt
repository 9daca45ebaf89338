package com.dorbebex.research.library.widget.dialog

import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModelProvider
import com.dorbebex.research.R
import com.dorbebex.research.library.widget.databinding.DialogTitleAndButtomBinding
import com.dorbebex.research.library.widget.dialog.base.BaseDialog
import com.dorbebex.research.library.widget.dialog.model.CommonViewModel
import unnamed.AppLogger

/**
 * A dialog with a title, a subtitle, a content text and bottom buttons (dialog_title_and_buttom),
 * whose callbacks take no arguments. Its builder values outlive recreation in the activity's
 * CommonViewModel (the *Buttom fields).
 */
class CommonTitleAndButtomDialog : BaseDialog<DialogTitleAndButtomBinding>() {
    val TAG = "CommonTitleAndButtomDialog"

    private val viewModel: CommonViewModel by lazy {
        ViewModelProvider(requireActivity())[CommonViewModel::class.java]
    }
    private var isShowed = false
    private var mTitle: Int? = null
    private var mContent: Int? = null
    private var mSubTitleUnit: (() -> CharSequence)? = null
    private var mLeftText: Int? = null
    private var btColor: IntArray? = null
    private var btType: IntArray? = null
    private var isSingle = false
    private var mLeftClickListener: (() -> Unit)? = null
    private var mDestroyListener: (() -> Unit)? = null
    private var mResumeListener: (() -> Unit)? = null

    override fun getLayoutId() = R.layout.dialog_title_and_buttom

    override fun initView() {
        super.initView()
        if (isShowed) {
            mTitle = viewModel.mTitle
            mContent = viewModel.mContent
            mSubTitleUnit = viewModel.mSubTitleUnit
            mLeftText = viewModel.mLeftText
            btColor = viewModel.btColor
            btType = viewModel.btType
            isSingle = viewModel.isSingle
            mLeftClickListener = viewModel.mLeftClickListenerButtom
            mDestroyListener = viewModel.mDestroyListenerButtom
            mResumeListener = viewModel.mResumeListener
        } else {
            viewModel.mTitle = mTitle
            viewModel.mContent = mContent
            viewModel.mSubTitleUnit = mSubTitleUnit
            viewModel.mLeftText = mLeftText
            viewModel.btColor = btColor
            viewModel.btType = btType
            viewModel.isSingle = isSingle
            viewModel.mLeftClickListenerButtom = mLeftClickListener
            viewModel.mDestroyListenerButtom = mDestroyListener
            viewModel.mResumeListener = mResumeListener
        }
        mTitle?.let { mBinding.tvTitle.setText(it) }
        mContent?.let { mBinding.tvContent.setText(it) }
        mSubTitleUnit?.let {
            mBinding.tvSubTitle.text = it()
            mBinding.tvSubTitle.visibility = View.VISIBLE
        }
        // Colour and type arrays give the left button first, then the right one.
        val colors = btColor?.map { resources.getColor(it, null) }
        mBinding.lyButton.setLeftBtnClick {
            mLeftClickListener?.invoke()
            dismiss()
        }
        mBinding.lyButton.setButtonText(
            mLeftText, null, colors?.getOrNull(0), colors?.getOrNull(1), null, null,
            btType?.getOrNull(0) ?: 1, btType?.getOrNull(1) ?: 2, isSingle
        )
    }

    fun setTitle(@StringRes title: Int) = apply { mTitle = title }

    fun setContent(@StringRes content: Int) = apply { mContent = content }

    fun setSubTitleUnit(subTitleUnit: () -> CharSequence) = apply { mSubTitleUnit = subTitleUnit }

    fun setLeftBtnText(@StringRes text: Int) = apply { mLeftText = text }

    fun setLeftBtnClick(leftClickListener: () -> Unit) = apply { mLeftClickListener = leftClickListener }

    fun setButtonColors(color: IntArray?) = apply { btColor = color }

    fun setButtonTypes(type: IntArray?) = apply { btType = type }

    fun isSingleButton(isSingle: Boolean) = apply { this.isSingle = isSingle }

    fun setDestroyListener(destroyListener: () -> Unit) = apply { mDestroyListener = destroyListener }

    fun setResumeListener(resumeListener: () -> Unit) = apply { mResumeListener = resumeListener }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isShowed = savedInstanceState?.getBoolean("isShow", false) ?: false
    }

    override fun onResume() {
        AppLogger.logInfo(TAG, "onResume")
        mResumeListener?.invoke()
        super.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("isShow", true)
    }

    override fun onDestroy() {
        mDestroyListener?.invoke()
        super.onDestroy()
    }
}

/*
 * Shows an age warning dialog that an outside tap cannot close, with one button that exits the app
 * and another that sends the user to update their birth date through the shared
 * OpenUserInfoAction.
 */
package com.dorbebex.research.module.home.widget

import com.blankj.utilcode.util.AppUtils
import com.dorbebex.research.R
import com.dorbebex.research.library.widget.dialog.base.BaseDialog
import com.dorbebex.research.module.home.databinding.DialogChildBinding
import unnamed.ResourceUtils
import unnamed.ViewUtils

class ChildDialog : BaseDialog<DialogChildBinding>() {

    companion object {
        private const val KEY_IS_FROM_MAIN_ACTIVITY = "key_is_from_main_activity"
        private const val TAG = "AppUpgradeTipsDialog"
    }

    override fun getLayoutId() = R.layout.dialog_child

    /**
     * Returning false keeps an outside tap from closing the dialog, so the user has to pick one of
     * the two buttons.
     */
    override fun isCanceledOnTouchOutside(): Boolean = false

    override fun initView() {
        mBinding.tvContent.text = ResourceUtils.getString(R.string.warning_age_text)

        ViewUtils.setOnClick(mBinding.tvCancel) {
            AppUtils.exitApp()

           dismissAllowingStateLoss()
        }

        mBinding.tvConfirm.text = ResourceUtils.getString(R.string.to_update_birth_btn)
        ViewUtils.setOnClick(mBinding.tvConfirm, OpenUserInfoAction.openUserInfoAction)
    }

    /**
     * 判断弹窗是否正在显示
     */
    fun isShowing(): Boolean {
        // A null dialog counts as not showing.
        return dialog?.isShowing == true
    }
}

/*
 * Collects the birth date step of the questionnaire. The picker is seeded from date fields kept on
 * the CustomizationActivity view model, or else from that model's stored profile string, and is
 * limited to the last hundred years. Next checks that the age is at least 18. A valid date is
 * written as an eight-digit year-month-day string into the activity's profile and passed to this
 * fragment's view model, and its updateDateBirth flow, collected by UpdateDateBirthCollector,
 * triggers the move to the height step. An underage date shows a warning dialog instead.
 */
package com.dorbebex.research.module.mine.custom.fragment

import android.content.res.Configuration
import android.os.Bundle
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.hihonor.uikit.hnblurbasepattern.widget.HnPatternHelper
import com.hihonor.uikit.phone.hnblurbasepattern.widget.HnBlurBasePattern
import com.dorbebex.research.R
import com.dorbebex.research.contract.fragment.BaseBVMFragment
import com.dorbebex.research.module.mine.custom.activity.CustomizationActivity
import com.dorbebex.research.module.mine.custom.viewmodel.BirthCollectViewModel
import com.dorbebex.research.module.mine.databinding.FragmentQuestionnaireDateBirthBinding
import kotlinx.coroutines.launch
import unnamed.AppLogger
import unnamed.WarningAgeDialog
import unnamed.onThrottledClick
import unnamed.onViewClick
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale

/**
 * 用户画像数据收集页面 生日
 */
class BirthCollectFragment :
    BaseBVMFragment<FragmentQuestionnaireDateBirthBinding, BirthCollectViewModel>() {
    companion object {
        const val TAG = "BirthCollectFragment"
    }

    /**
     *  警告对话框
     */
    val ageWarningDialog: WarningAgeDialog by lazy {
        WarningAgeDialog(requireContext(), R.string.Know).apply {
            setCanceledOnTouchOutside(false)
        }
    }

    override fun createViewModel(): BirthCollectViewModel {
        return BirthCollectViewModel()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_questionnaire_date_birth
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        // 返回按钮
        mBinding.hwBtnPrevious.onViewClick {
            activity?.onBackPressed()
        }
        // 下一步按钮
        mBinding.hwBtnNext.onThrottledClick(1000L) {
            // 校验年龄
            if (checkAge()) {
                saveUserDateBirth()
            } else {
                // 显示警告对话框
                showWarningDialog()
            }
        }
        // 选择器画笔颜色
        mBinding.hwdatepickerSelectBirth.setSpinnersSelectorPaintColor(
            ContextCompat.getColor(
                mBinding.root.context,
                R.color.magic_accent
            )
        )
        initData()
        // The collector only runs while this fragment is at least STARTED.
        initListener()
    }

    /**
     * 检查所选生日是否已满18周岁
     */
    private fun checkAge(): Boolean {
        val mDatePicker = mBinding.hwdatepickerSelectBirth
        val calendar = Calendar.getInstance()
        // The age is the difference in years, less one when this year's birthday has not come yet.
        var yearOfUser: Int = calendar.get(Calendar.YEAR) - mDatePicker.year
        val nowMonth: Int = calendar.get(Calendar.MONTH) + 1
        val nowDay: Int = calendar.get(Calendar.DAY_OF_MONTH)
        // The picker month is zero-based, hence the +1. Example: a date exactly 18 years back but
        // one day later in the same month gives 18, then nowDay < dayOfMonth drops it to 17, so
        // the check fails.
        if (nowMonth < mDatePicker.month + 1) {
            yearOfUser--
        } else if (nowMonth == mDatePicker.month + 1
            && nowDay < mDatePicker.dayOfMonth
        ) {
            yearOfUser--
        }
        return yearOfUser >= 18
    }

    /**
     * 获取用户生日
     */
    private fun initData() {
        // Without a CustomizationActivity, the picker keeps its own default and no date limits are
        // set.
        val activity = activity as? CustomizationActivity ?: return
        val currentYear = Calendar.getInstance().get(Calendar.YEAR)
        val currentMonth = Calendar.getInstance().get(Calendar.MONTH)
        val currentDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)

        // 默认生日 当前年份减25年的1月1日
        val birthDate = activity.mViewModel.userProfile.birthDate ?: ((currentYear - 25).toString() + "0101")
        // A date already picked in this flow wins over the profile string, and a zero year or
        // dayMonth counts as nothing picked. The listener writes every change back, so returning
        // to this page restores the last choice.
        if (activity.mViewModel.year != 0 && activity.mViewModel.dayMonth != 0) {
            mBinding.hwdatepickerSelectBirth.init(
                activity.mViewModel.year,  // year
                activity.mViewModel.month,  // month
                activity.mViewModel.dayMonth  // dayOfMonth
            ) { picker, _, _, _, _ ->
                activity.mViewModel.year = picker.year
                activity.mViewModel.month = picker.month
                activity.mViewModel.dayMonth = picker.dayOfMonth
            }
        } else {
            // Parses the year-month-day string, so "20000315" gives year 2000, month index 2, day
            // 15. A non-numeric piece falls back to the current year, January or day 1. A shorter
            // string leaves the picker uninitialised.
            if (birthDate.length >= 8) {
                mBinding.hwdatepickerSelectBirth.init(
                    birthDate.substring(0, 4)
                        .toIntOrNull() ?: currentYear,  // year
                    birthDate.substring(4, 6)
                        .toIntOrNull()?.minus(1) ?: 0,  // month
                    birthDate.substring(6, 8)
                        .toIntOrNull() ?: 1  // dayOfMonth
                ) { picker, _, _, _, _ ->
                    activity.mViewModel.year = picker.year
                    activity.mViewModel.month = picker.month
                    activity.mViewModel.dayMonth = picker.dayOfMonth
                }
            }
        }
        // The range runs from the same day one hundred years ago up to today, so future dates
        // cannot be chosen.
        val monthCalendar = GregorianCalendar(
            currentYear - 100,
            currentMonth,
            currentDay
        )
        val maxCalendar = GregorianCalendar(
            currentYear, // 当前年份
            currentMonth,
            currentDay
        )
        mBinding.hwdatepickerSelectBirth.updateDateLimit(
            monthCalendar,
            maxCalendar
        )
    }

    /**
     * 初始化监听
     */
    private fun initListener() {
        lifecycleScope.launch {
            mViewModel.updateDateBirth
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .collect(UpdateDateBirthCollector(this@BirthCollectFragment))
        }
    }

    /**
     * 更新日期
     */
    private fun saveUserDateBirth() {
        val view = mBinding.hwdatepickerSelectBirth
        // The year is printed in full, so year 2000, month index 2, day 5 gives "20000305", the
        // same layout initData parses.
        val birthDate = String.format(
            Locale.ENGLISH,
            "%02d%02d%02d",
            view.year,
            view.month + 1,
            view.dayOfMonth
        )

        (activity as? CustomizationActivity)?.let { activityRef ->
            val vm = activityRef.mViewModel
            // Stored on the activity's view model, which initData reads again when this page is
            // rebuilt.
            val profile = vm?.userProfile
            profile?.birthDate = birthDate
        }
        // Navigation waits for the updateDateBirth flow to emit true, not for this call.
        mViewModel.updateDateBirth(birthDate)
    }

    /**
     * 跳转到下一个页面
     */
    internal fun showNextFragment() {
        // Added over this page with a back stack entry, so back returns here.
        parentFragmentManager.beginTransaction()
            .add(
                R.id.fragment_container, HeightCollectFragment(),
                HeightCollectFragment.TAG
            )
            .addToBackStack(null)
            .commit()
    }

    /**
     * 显示警告对话框
     */
    private fun showWarningDialog() {
        ageWarningDialog.show()
    }

    /**
     * 配置变化时，若警告对话框正在显示则重新显示
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Reading the lazy property creates the dialog even if it was never shown. An open dialog
        // is dismissed and shown again for the new configuration, and any exception is only
        // logged.
        val dialog = ageWarningDialog
        try {
            if (dialog.isShowing) {
                dialog.dismiss()
                dialog.show()
            }
        } catch (e: Exception) {
            AppLogger.logError(
                "NoTitleSingleBottomDialog",
                "Dialog isConfigurationChanged exception:${e.message}"
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // 绑定blurView
        bindBlurView()
    }

    /**
     * 绑定hnBlurView
     */
    private fun bindBlurView() {
        if (isHidden) {
            return
        }
        val decorView = activity?.window?.decorView?.findViewById<ViewGroup>(android.R.id.content) as ViewGroup
        val hnBlurBasePattern = decorView.getChildAt(0)
        // Only a blur pattern that is the first child of the content view gets this page's scroll
        // view padding and scroll binding; this runs on every resume unless the page is hidden.
        if (hnBlurBasePattern is HnBlurBasePattern) {
            hnBlurBasePattern.setPaddingForView(mBinding.scrollview)
            HnPatternHelper.bindScrollView(mBinding.scrollview, hnBlurBasePattern)
        }
    }
}

/*
 * Collects the user's height on a vertical ruler during customization, in centimetres or feet
 * depending on the account's unit setting. initView wires the previous and next buttons, then
 * initData seeds the ruler from the host CustomizationActivity's profile. initListener copies
 * every ruler change into the label and into that profile. Pressing next converts the value to
 * centimetres and passes it to the view model, whose updateHeight flow is collected while the
 * fragment is started; a true emission pushes WeightCollectFragment onto the back stack.
 * skipCollect instead saves the profile, marks the user as customized and closes the activity.
 */
package com.dorbebex.research.module.mine.custom.fragment

import android.os.Bundle
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.hihonor.uikit.hnblurbasepattern.widget.HnPatternHelper
import com.hihonor.uikit.phone.hnblurbasepattern.widget.HnBlurBasePattern
import com.dorbebex.health.library.account.HnAccountManager
import unnamed.getAccountModel
import com.dorbebex.research.R
import com.dorbebex.research.contract.fragment.BaseBVMFragment
import com.dorbebex.research.module.mine.custom.activity.CustomizationActivity
import com.dorbebex.research.module.mine.custom.viewmodel.HeightCollectViewModel
import com.dorbebex.research.module.mine.databinding.FragmentQuestionnaireHeightBinding
import com.dorbebex.research.module.mine.widget.VerticalRuleView
import java.math.BigDecimal
import java.util.Locale
import kotlin.math.roundToInt
import kotlinx.coroutines.launch
import unnamed.CustomizationLogic
import unnamed.ProgressListener
import unnamed.SpUtils
import unnamed.setDebounceClick
import unnamed.setOnClick

class HeightCollectFragment :
    BaseBVMFragment<FragmentQuestionnaireHeightBinding, HeightCollectViewModel>() {

    override fun createViewModel(): HeightCollectViewModel {
        return HeightCollectViewModel()
    }

    // 1：cm 2: ft
    private var mAppUnit: Int = 1

    override fun getLayoutId(): Int {
        return R.layout.fragment_questionnaire_height
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        mBinding.hwBtnPrevious.setOnClick {
            // 返回上一步
            activity?.onBackPressed()
        }

        mBinding.hwBtnNext.setDebounceClick(1000L) {
            // 跳转到下一步
            saveUserHeight()
        }
        initData()
        initListener()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        bindBlurView()
    }

    /**
     * Binds only when the first child of the content view is an HnBlurBasePattern, and does
     * nothing while the fragment is hidden; the non-null assertion throws if there is no activity
     * or window.
     */
    private fun bindBlurView() {
        if (isHidden) {
            return
        }
        val window = activity?.window
        val group = window?.decorView?.findViewById<ViewGroup>(android.R.id.content)
        val patternView = group!!.getChildAt(0)
        if (patternView is HnBlurBasePattern) {
            patternView.setPaddingForView(mBinding.scrollview)
            HnPatternHelper.bindScrollView(mBinding.scrollview, patternView)
        }
    }

    private fun initData() {
        val accountModel = HnAccountManager.getAccountModel().value
        mAppUnit = accountModel?.personalInfoSet ?: 1

        mBinding.hwHeightUnit.text = if (mAppUnit == 2) {
            getString(R.string.cm_feet)
        } else {
            getString(R.string.cm_centimeter)
        }

        val activity = activity as? CustomizationActivity
        if (activity != null) {
            // A null or non-1 gender counts as 0, and a missing profile height is passed as 0f, so
            // getHeight supplies the starting value.
            val gender = if (activity.mViewModel.userProfile.gender?.toInt() == 1) 1 else 0
            val height = activity.mViewModel.userProfile.height?.toFloat() ?: 0f
            val initHeight = mViewModel.getHeight(height, gender, mAppUnit)
            // Posted so the ruler is set up after layout, because the viewport offset below is
            // derived from viewHeight.
            mBinding.vrHeightRule.post {
                //设置默认值
                val mDefaultLower: Int
                val mDefaultUpper: Int
                val isImperial: Boolean
                val scale: Float
                if (mAppUnit == 2) {
                    // 按账号单位将厘米换算为英尺
                    val lowerCm = 50f
                    // When the account unit is not 1, the feet limits become round(50 / 30.48) = 2
                    // and round(250 / 30.48) = 8.
                    mDefaultLower = (if ((HnAccountManager.getAccountModel().value?.personalInfoSet ?: 1) != 1)
                        lowerCm / 30.48f else lowerCm).roundToInt()
                    val upperCm = 250f
                    mDefaultUpper = (if ((HnAccountManager.getAccountModel().value?.personalInfoSet ?: 1) != 1)
                        upperCm / 30.48f else upperCm).roundToInt()
                    isImperial = true
                    scale = 0.1f
                } else {
                    mDefaultLower = 50
                    mDefaultUpper = 250
                    isImperial = false
                    scale = 1f
                }
                mBinding.vrHeightRule.apply {
                    lowerLimit = mDefaultLower
                    upperLimit = mDefaultUpper
                    stepSize = 1 //步长
                    if (isImperial) {
                        if (scale > 0 && scale < 1.0) {
                            // 英寸制：缩放因子为 0.1
                            scaleFactor = scale // 10 ticks = 1 major step
                            // With scale 0.1 this gives 10 ticks per foot, so limits 2..8 become
                            // minValue 20 and maxValue 80.
                            val majorIv = (1 / scale).roundToInt()
                            majorInterval = majorIv
                            minValue = majorInterval * lowerLimit
                            maxValue = majorInterval * upperLimit
                        }
                    } else {
                        // Centimetre mode uses one tick per cm from 50 to 250, with a major mark
                        // every 5.
                        majorInterval = 5
                        minValue = lowerLimit
                        maxValue = upperLimit
                    }

                    // Half the view height, snapped to a whole number of tick spacings, becomes
                    // the viewport offset.
                    val tickIntervalValue =
                        (viewHeight / VerticalRuleView.tickSpacing / 2).roundToInt() * VerticalRuleView.tickSpacing
                    viewportOffset = tickIntervalValue.toFloat()
                    // Uses one tick spacing per step, e.g. (250 - 50) / 1 = 200 spacings in cm
                    // mode, or 80 - 20 = 60 in feet mode.
                    scrollRange =
                        (((maxValue - minValue) / stepSize) * VerticalRuleView.tickSpacing).roundToInt()

                    invalidate() // 强制重绘
                    // The midpoint (150 in cm mode) is replaced by initHeight on the next line.
                    setCurrentValue(lowerLimit + (upperLimit - lowerLimit) / 2f)

                    mBinding.vrHeightRule.setCurrentValue(initHeight)
                    //更新文本显示
                    val heightValue = mBinding.vrHeightRule.getCurrentValue()
                    // Feet are shown with one decimal, while centimetres are rounded to a whole
                    // number.
                    mBinding.hwHeightValue.text = if (mAppUnit == 2) String.format(
                        Locale.getDefault(),
                        FORMAT_1,
                        heightValue
                    ) else String.format(Locale.getDefault(), FORMAT_2, heightValue.roundToInt())
                }
            }
        }
    }

    private fun initListener() {
        //刻度尺滑动监听
        mBinding.vrHeightRule.mOnRuleDataChangeListener = object : ProgressListener {
            override fun onProgress(currentProgress: Float) {
                //更新文本显示
                mBinding.hwHeightValue.text = if (mAppUnit == 2) String.format(
                    Locale.getDefault(),
                    FORMAT_1,
                    currentProgress
                ) else String.format(Locale.getDefault(), FORMAT_2, currentProgress.roundToInt())

                val activity = activity as? CustomizationActivity
                if (activity != null) {
                    // This stores the ruler value in whole centimetres, converting feet as
                    // saveUserHeight does; saveUserHeight overwrites it when saving.
                    val rulerValue = mBinding.vrHeightRule.getCurrentValue()
                    // For example, 5.9 ft gives 179.832, which rounds half-up to 180; in cm mode
                    // toInt truncates, so 172.6 becomes 172.
                    activity.mViewModel.userProfile.height =
                        if (mAppUnit == 2) BigDecimal.valueOf(rulerValue * 30.48)
                            .setScale(0, BigDecimal.ROUND_HALF_UP).toInt() else rulerValue.toInt()
                }
            }
        }
        // Collection runs only while the fragment is at least STARTED and restarts when it returns
        // there; UpdateHeightCollector handles each emission.
        lifecycleScope.launch {
            mViewModel.updateHeight
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .collect(UpdateHeightCollector(this@HeightCollectFragment))
        }
    }

    /**
     * 保存用户身高
     */
    private fun saveUserHeight() {
        var height = mBinding.vrHeightRule.getCurrentValue()
        // Feet are converted to whole centimetres, rounding half-up, so the profile and the view
        // model always receive cm.
        height =
            if (mAppUnit == 2) BigDecimal.valueOf(height * 30.48).setScale(0, BigDecimal.ROUND_HALF_UP).toFloat() else height

        val activity = activity as? CustomizationActivity
        activity?.mViewModel?.userProfile?.height = height.toInt()

        // A true result from this update later reaches showNextFragment through
        // UpdateHeightCollector.
        mViewModel.updateHeight(height)
    }

    fun showNextFragment() {
        // Adds rather than replaces, and records a back stack entry, so back navigation from the
        // weight step pops back to this fragment.
        parentFragmentManager.beginTransaction()
            .add(R.id.fragment_container, WeightCollectFragment(), "WeightCollectFragment")
            .addToBackStack(null)
            .commit()
    }

    /**
     * 跳过定制化参数的采集
     */
    internal fun skipCollect() {
        val activity = activity as? CustomizationActivity
        // Saves the profile fields collected so far before the user is marked as customized.
        activity?.mViewModel?.updateUserProfile()

        // Throws if no last user id is set; the preference key is that id followed by
        // _IS_CUSTOMIZED.
        val userId = CustomizationLogic.lastUserId!!
        SpUtils.putBoolean(SpUtils.getDefault(), "${userId}_IS_CUSTOMIZED", true)
        this.activity?.finish()
    }

    companion object {
        const val TAG = "HeightCollectFragment"
        private const val FORMAT_1 = "%.1f"
        private const val FORMAT_2 = "%d"
    }
}

/*
 * Runs one step of a customization questionnaire where the user picks a body weight on a ruler
 * widget. initView wires the buttons, then initListener and initData; initData reads the account's
 * unit setting into mAppUnit, and setWidgetContent picks a starting weight and posts
 * applyWeightRule to set the ruler's range and value. Each ruler change writes the weight, in
 * kilograms, into the host CustomizationActivity's userProfile. The Next button sends the weight
 * to WeightCollectViewModel, and when its updateWeight flow emits true, showNextFragment marks the
 * user as customized, pushes the profile and finishes the activity.
 */
package com.dorbebex.research.module.mine.custom.fragment

import android.os.Bundle
import android.view.View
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
import com.dorbebex.research.module.mine.custom.viewmodel.CustomizationViewModel
import com.dorbebex.research.module.mine.custom.viewmodel.WeightCollectViewModel
import com.dorbebex.research.module.mine.databinding.FragmentQuestionnaireWeightBinding
import com.dorbebex.research.module.mine.widget.RulesView
import java.math.BigDecimal
import java.util.Locale
import kotlin.math.roundToInt
import kotlinx.coroutines.launch
import unnamed.AppLogger
import unnamed.SpUtils
import unnamed.CustomizationLogic
import unnamed.ViewUtils
import unnamed.WeightUnitConverter

class WeightCollectFragment : BaseBVMFragment<FragmentQuestionnaireWeightBinding, WeightCollectViewModel>() {
    /**
     * Unit setting from the account: 2 selects pounds, any other value kilograms; stays 1 until
     * initData runs.
     */
    private var mAppUnit = 1

    override fun createViewModel() = WeightCollectViewModel()

    private fun bindBlurView() {
        // Runs on every onResume while the fragment is visible; the scroll view is bound only when
        // the content root's first child is an HnBlurBasePattern.
        if (!isHidden) {
            val rootView = activity?.window?.decorView?.findViewById<View>(android.R.id.content) as ViewGroup
            val firstChild = rootView.getChildAt(0)
            if (firstChild is HnBlurBasePattern) {
                val blurPattern = firstChild
                blurPattern.setPaddingForView(mBinding.scrollview)
                HnPatternHelper.bindScrollView(mBinding.scrollview, blurPattern)
            }
        }
    }

    private fun initData() {
        val account = HnAccountManager.getAccountModel().value
        // With no account or no personalInfoSet, falls back to 1, which means kilograms.
        mAppUnit = account?.personalInfoSet ?: 1
        val unit =
            if (mAppUnit == 2) getString(R.string.cm_pound_unit) else getString(
                R.string.cm_kilogram)
        mBinding.hwWeightUnit.text = unit
        setWidgetContent()
    }

    private fun initListener() {
        mBinding.hrWeightRule.setOnValueChangedListener(object : RulesView.OnValueChangedListener {
            override fun onValueChanged(value: Float) {
                mBinding.hwWeightValue.text = String.format(Locale.getDefault(), "%.1f", value)
                val customizationActivity = activity as? CustomizationActivity
                if (customizationActivity != null) {
                    val customizationViewModel = customizationActivity.mViewModel as CustomizationViewModel?
                    var currentWeight = mBinding.hrWeightRule.getCurrentValue()
                    // In pounds mode the stored weight is converted, e.g. 154.0 lb × 0.45359237 =
                    // 69.85322498, rounded half-up to 3 places gives 69.853 kg.
                    if (mAppUnit == 2) {
                        // Pounds to kilograms
                        currentWeight =
                            BigDecimal.valueOf(currentWeight * 0.45359237).setScale(3, BigDecimal.ROUND_HALF_UP).toFloat()
                    }
                    customizationViewModel!!.userProfile.weight = currentWeight
                }
            }
        })

        lifecycleScope.launch {
            // Collects only while the fragment is at least STARTED; false emissions are just
            // logged and the step stays open.
            mViewModel.updateWeight.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED).collect {
                AppLogger.logInfo(TAG, " ----> updateWeight = $it")
                if (it) {
                    showNextFragment()
                }
            }
        }
    }

    private fun setWidgetContent() {
        val customizationActivity = activity as? CustomizationActivity
        if (customizationActivity != null) {
            val customizationViewModel = customizationActivity.mViewModel as CustomizationViewModel?
            val gender = customizationViewModel!!.userProfile.gender
            val isMale = gender?.toInt() == 1

            // A missing profile weight becomes 0f before being passed to getWeight.
            val profileWeight = customizationViewModel.userProfile.weight ?: 0f
            // If the activity's view model weight is still 0f, a starting weight is derived from
            // the profile weight, a gender flag (1 for male, otherwise 0) and the unit; otherwise
            // the stored weight is reused.
            val weight =
                if (customizationViewModel.weight == 0f) mViewModel.getWeight(
                    profileWeight,
                    if (isMale) 1 else 0,
                    mAppUnit) else customizationViewModel.weight

            // Posting to the ruler queues applyWeightRule, so it runs after initView has returned
            // and the value listener is registered.
            mBinding.hrWeightRule.post {
                applyWeightRule(this, weight)
            }
        }
    }


    override fun getLayoutId() = R.layout.fragment_questionnaire_weight

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        ViewUtils.onClick(mBinding.hwBtnPrevious) {
            activity?.onBackPressed()
        }
        ViewUtils.onClickWithInterval(mBinding.hwBtnNext, 1000L) {
            // Same conversion as the value listener, so both paths store kilograms.
            var currentWeight = mBinding.hrWeightRule.getCurrentValue()
            if (mAppUnit == 2) {
                // Pounds to kilograms
                currentWeight =
                    BigDecimal.valueOf(currentWeight * 0.45359237).setScale(3, BigDecimal.ROUND_HALF_UP).toFloat()
            }
            val customizationActivity = activity as? CustomizationActivity
            val userProfile =
                (customizationActivity?.mViewModel as CustomizationViewModel?)?.userProfile
            // When the host is not a CustomizationActivity, userProfile is null and only
            // updateWeight receives the weight.
            userProfile?.weight = currentWeight
            mViewModel.updateWeight(currentWeight)
        }
        // initListener is called before initData so the listener and flow collector are in place
        // before the posted applyWeightRule fires the listener.
        initListener()
        initData()
    }

    override fun onResume() {
        super.onResume()
        bindBlurView()
    }

    /**
     * Bypasses updateWeight and ends the step directly.
     */
    internal fun skipCollect() {
        showNextFragment()
    }

    private fun showNextFragment() {
        val userId = CustomizationLogic.lastUserId
        // Sets the key lastUserId + "_IS_CUSTOMIZED" to true before the profile update is
        // triggered.
        SpUtils.putBoolean(SpUtils.getSpName(), userId + "_IS_CUSTOMIZED", true)
        val customizationActivity = activity as? CustomizationActivity
        if (customizationActivity != null) {
            val customizationViewModel = customizationActivity.mViewModel as CustomizationViewModel?
            customizationViewModel?.updateUserProfile()
        }
        // Finishes the host activity rather than opening another fragment.
        activity?.finish()
    }

    companion object {
        const val TAG = "WeightCollectFragment"

        private fun applyWeightRule(fragment: WeightCollectFragment, weight: Float) {
            var min: Int
            var max: Int
            // In pounds mode the range comes from converting 10 and 250 with WeightUnitConverter
            // and rounding to whole numbers; in kilograms it is 10 to 250.
            if (fragment.mAppUnit == 2) {
                min = WeightUnitConverter.convertWeight(10f).roundToInt()
                max = WeightUnitConverter.convertWeight(250f).roundToInt()
            } else {
                min = 10
                max = 250
            }
            val minF = min.toFloat()
            val maxF = max.toFloat()
            val rulesView = fragment.mBinding.hrWeightRule
            if (minF <= maxF) {
                val scroller = rulesView.scroller
                // Stops a fling still in progress so it cannot move the ruler after the new value
                // is set.
                if (scroller != null && !scroller.isFinished) {
                    rulesView.scroller?.forceFinished(true)
                }
                rulesView.minValue = minF
                rulesView.maxValue = maxF

                // Clamps into range, e.g. in kilograms a start weight of 5 becomes 10 and 300
                // becomes 250.
                var validWeight = weight
                if (validWeight < minF) {
                    validWeight = minF
                } else if (validWeight > maxF) {
                    validWeight = maxF
                }
                rulesView.setCurrentValue(validWeight)
                rulesView.stepSize = 0.1f
                rulesView.labelInterval = 10
                rulesView.updateScale()
                // Firing the listener by hand pushes the clamped value into the label and the
                // profile weight.
                if (rulesView.listener != null) {
                    rulesView.listener!!.onValueChanged(rulesView.getCurrentValue())
                }
                rulesView.postInvalidate()
            }

            // The label is refreshed even when the range check fails and the ruler is left
            // unchanged.
            fragment.mBinding.hwWeightValue.text = String.format(Locale.getDefault(), "%.1f", fragment.mBinding.hrWeightRule.getCurrentValue())
        }

        private const val WEIGHT_VALUE = "weight_value"
    }
}

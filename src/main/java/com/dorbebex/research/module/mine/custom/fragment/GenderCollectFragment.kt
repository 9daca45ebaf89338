/*
 * Runs one step of a questionnaire hosted by CustomizationActivity, where the user picks one of
 * two gender cards. The choice is held as an integer (0 or 1) and copied into the activity's view
 * model on each tap. Next writes it as a string into the activity's shared user profile and passes
 * it to GenderCollectViewModel.updateGender. The fragment moves on only after the view model's
 * updateGender flow emits true, when it adds BirthCollectFragment on top. The starting selection
 * is read from the activity's profile, falling back to 0.
 */
package com.dorbebex.research.module.mine.custom.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.hihonor.uikit.hnblurbasepattern.widget.HnPatternHelper
import com.hihonor.uikit.phone.hnblurbasepattern.widget.HnBlurBasePattern
import com.dorbebex.health.library.account.HnAccountManager
import com.dorbebex.research.R
import com.dorbebex.research.contract.fragment.BaseBVMFragment
import com.dorbebex.research.module.mine.custom.activity.CustomizationActivity
import com.dorbebex.research.module.mine.custom.viewmodel.CustomizationViewModel
import com.dorbebex.research.module.mine.custom.viewmodel.GenderCollectViewModel
import com.dorbebex.research.module.mine.databinding.FragmentQuestionnaireGenderBinding
import kotlinx.coroutines.launch
import unnamed.AppLogger
import unnamed.ViewUtils

class GenderCollectFragment : BaseBVMFragment<FragmentQuestionnaireGenderBinding, GenderCollectViewModel>() {

    companion object {
        const val TAG = "GenderCollectFragment"
    }

    /**
     * Seeded from the account model's gender string, with a missing or non-numeric value giving 0.
     * showSelectGender overwrites it during initView, so this seed only holds before the view is
     * set up.
     */
    private var mGender: Int = (HnAccountManager.accountModel.value?.gender)?.toIntOrNull() ?: 0

    override fun createViewModel(): GenderCollectViewModel {
        return GenderCollectViewModel()
    }

    override fun getLayoutId(): Int = R.layout.fragment_questionnaire_gender

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // Each card tap sets mGender, restyles both cards, and mirrors the value into the host's
        // view model. The mirroring is skipped when the host is not a CustomizationActivity.
        ViewUtils.setClickListener(mBinding.layoutGenderMale) {
            mGender = 0
            selectMale()
            (activity as? CustomizationActivity)?.mViewModel?.gender = mGender
        }
        ViewUtils.setClickListener(mBinding.layoutGenderFemaleSex) {
            mGender = 1
            selectFemaleSex()
            (activity as? CustomizationActivity)?.mViewModel?.gender = mGender
        }

        ViewUtils.setClickListener(mBinding.hwBtnPrevious) {
            activity?.onBackPressed()
        }


        // Next passes 1000L as the debounce interval, so a quick second tap is not meant to start
        // another save.
        ViewUtils.setDebounceClickListener(mBinding.hwBtnNext, 1000L) {
            saveUserGender()
        }

        // Restores the stored selection before subscribing to the update result.
        showSelectGender()
        initListener()
    }

    /**
     * Runs only while the fragment is visible. If the first child of the activity's content root
     * is an HnBlurBasePattern, it pads the scroll view and binds its scrolling to that pattern.
     * Otherwise nothing changes.
     */
    private fun bindBlurView() {
        if (!isHidden) {
            val rootView = activity?.window?.decorView?.findViewById<ViewGroup>(android.R.id.content) as ViewGroup
            val lastView = rootView.getChildAt(0)
            if (lastView is HnBlurBasePattern) {
                lastView.setPaddingForView(mBinding.scrollview)
                HnPatternHelper.bindScrollView(
                    mBinding.scrollview,
                    lastView as com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBasePattern?
                )
            }
        }
    }


    /**
     * Collects only while the lifecycle is at least STARTED. A true emission adds the next step,
     * while false is only logged and leaves the user on this page.
     */
    private fun initListener() {
        lifecycleScope.launch {
            mViewModel.updateGender
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .collect {
                    AppLogger.logInfo(TAG, " ----> updateGender = $it")
                    if (it) {
                        showNextFragment()
                    }
                }
        }
    }


    /**
     * Updates the shared profile in place before the view model call. Navigation is left to the
     * flow collected in initListener, not done here.
     */
    private fun saveUserGender() {
        val userProfile = (activity as? CustomizationActivity)?.mViewModel?.userProfile
        userProfile?.apply {
            this.gender = mGender.toString()
        }
        mViewModel.updateGender(mGender.toString())
    }

    private fun selectFemaleSex() {
        mBinding.ivGenderFemaleSex.setImageResource(R.drawable.questionnaire_gender_female)
        mBinding.ivGenderMale.setImageResource(R.drawable.questionnaire_gender_male_unselect)
        setSelectGender(mBinding.layoutGenderFemaleSex, mBinding.tvGenderFemaleSex)
        setUnselectGender(mBinding.layoutGenderMale, mBinding.tvGenderMale)
    }

    private fun selectMale() {
        mBinding.ivGenderMale.setImageResource(R.drawable.questionnaire_gender_male)
        mBinding.ivGenderFemaleSex.setImageResource(R.drawable.questionnaire_gender_female_unselect)
        setSelectGender(mBinding.layoutGenderMale, mBinding.tvGenderMale)
        setUnselectGender(mBinding.layoutGenderFemaleSex, mBinding.tvGenderFemaleSex)
    }

    private fun setSelectGender(selectLayout: FrameLayout, selectText: TextView) {
        selectLayout.setBackgroundResource(R.drawable.questionnaire_collection_gender_card_sel)
        selectText.setTypeface(null, Typeface.BOLD)
        // The context comes from the male card, which lives in the same binding as every view
        // styled here.
        val context = mBinding.layoutGenderMale.context
        selectText.setTextColor(ContextCompat.getColor(context, R.color.magic_accent))
    }


    private fun setUnselectGender(normalLayout: FrameLayout, normalText: TextView) {
        normalLayout.setBackgroundResource(R.drawable.questionnaire_collection_gender_card)
        normalText.setTypeface(null, Typeface.NORMAL)
        val context = mBinding.layoutGenderMale.context
        normalText.setTextColor(
            ContextCompat.getColor(
                context, com.hihonor.uikit.hwbutton.R.color.magic_color_text_secondary
            )
        )
    }

    /**
     * Uses add, not replace, so this fragment stays underneath. The back stack entry lets the next
     * step's back action return here.
     */
    fun showNextFragment() {
        val ft = parentFragmentManager.beginTransaction()
        ft.add(R.id.fragment_container, BirthCollectFragment(), BirthCollectFragment.TAG).addToBackStack(null)
            .commit()
    }

    /**
     * Any stored value other than 1 shows the male card. For example, "1" selects female, while a
     * null profile or "abc" gives mGender 0 and selects male.
     */
    private fun showSelectGender() {
        mGender = 0
        val userProfile = (activity as? CustomizationActivity)?.mViewModel?.userProfile
        userProfile?.gender?.let {
            mGender = it.toIntOrNull() ?: 0
        }
        if (mGender == 1) {
            selectFemaleSex()
        } else {
            selectMale()
        }
    }

    override fun onResume() {
        super.onResume()
        // Called on each resume, so the blur binding is reapplied when the user returns to this
        // step.
        bindBlurView()
    }
}

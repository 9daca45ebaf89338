/*
 * Runs the entry page of the profile questionnaire. After the fragment's lazy init, a throttled
 * start button pushes the gender step onto the shared fragment container. The page's scroll view
 * is tied to the blur header whenever the page is visible, and this binding is redone each time
 * the page stops being hidden.
 */
package com.dorbebex.research.module.mine.custom.fragment

import android.view.ViewGroup
import com.hihonor.uikit.hnblurbasepattern.widget.HnPatternHelper
import com.hihonor.uikit.hwbutton.widget.HwButton
import com.hihonor.uikit.phone.hnblurbasepattern.widget.HnBlurBasePattern
import com.dorbebex.research.R
import com.dorbebex.research.contract.fragment.BaseBVMFragment
import com.dorbebex.research.module.mine.custom.viewmodel.BeganCollectViewModel
import com.dorbebex.research.module.mine.databinding.FragmentQuestionnaireBeganBinding
import unnamed.onThrottledClick

/**
 * 用户画像数据收集页面
 */
class BeganCollectFragment :
    BaseBVMFragment<FragmentQuestionnaireBeganBinding, BeganCollectViewModel>() {
    companion object {
        const val TAG = "BeganCollectFragment"
    }

    override fun createViewModel(): BeganCollectViewModel {
        return BeganCollectViewModel()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_questionnaire_began
    }

    /**
     * The start button is found through the activity's view tree, not this fragment's binding, and
     * the 1000 ms throttle stops a quick double tap from adding two gender pages.
     */
    override fun lazyInit() {
        super.lazyInit()
        // 开始
        activity?.findViewById<HwButton>(R.id.hw_btn_start_custom)?.onThrottledClick(1000L) {
            // Using add keeps this page under the new one, and addToBackStack lets back pop the
            // gender page to show this one again.
            parentFragmentManager.beginTransaction()
                .add(
                    R.id.fragment_container, GenderCollectFragment(),
                    GenderCollectFragment.TAG
                )
                .addToBackStack(null)
                .commit()
        }
        bindBlurView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            bindBlurView()
        }
    }

    /**
     * 绑定hnBlurView
     */
    private fun bindBlurView() {
        // Hidden pages skip binding, and onHiddenChanged calls this again once the page is shown.
        if (isHidden) {
            return
        }
        val decorView = activity?.window?.decorView?.findViewById<ViewGroup>(android.R.id.content) as ViewGroup
        val hnBlurBasePattern = decorView.getChildAt(0)
        // The blur pattern must be the first child of the content view; any other layout leaves
        // the scroll view unpadded and unbound.
        if (hnBlurBasePattern is HnBlurBasePattern) {
            hnBlurBasePattern.setPaddingForView(mBinding.blurScrollview)
            HnPatternHelper.bindScrollView(mBinding.blurScrollview, hnBlurBasePattern)
        }
    }
}

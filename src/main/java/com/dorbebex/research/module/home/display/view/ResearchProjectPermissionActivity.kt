/*
 * Presents a research data-sharing consent prompt and fills in the statement text and the agree
 * and cancel buttons from code when the screen is created. The view lookups go through
 * mBinding.root, so updatePrivacyView runs only after super.onCreate has finished. Agree goes to
 * onClickNext and cancel goes to cancelClick, and each click is bracketed by instrumentation enter
 * and exit calls. The lifecycle, touch and key overrides wrap their superclass calls in begin and
 * end instrumentation calls in the same way as the other screens that use BaseBVMActivity.
 */
package com.dorbebex.research.module.home.display.view

import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import com.hihonor.uikit.hwbutton.widget.HwButton
import com.hihonor.uikit.hwtextview.widget.HwTextView
import com.dorbebex.research.R
import com.dorbebex.research.contract.activitty.BaseBVMActivity
import com.dorbebex.research.module.home.databinding.ActivityResearchProjectPermissionBinding
import com.dorbebex.research.module.home.display.viewModel.AddProjectViewModel
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import unnamed.AppContextHolder
import unnamed.AppLogger

@NBSInstrumented
class ResearchProjectPermissionActivity : BaseBVMActivity<ActivityResearchProjectPermissionBinding, AddProjectViewModel>() {
    companion object {
        private const val TAG = "ResearchProjectPermissionActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this)
        super.onCreate(savedInstanceState)
        AppLogger.logWarn(TAG, "AboutActivity onCreate")
        // This must stay after super.onCreate, because the view lookups inside updatePrivacyView
        // search mBinding.root.
        updatePrivacyView(savedInstanceState)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun createViewModel(): AddProjectViewModel {
        return AddProjectViewModel()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_research_project_permission
    }

    override fun initView() {
        super.initView()
        AppLogger.logInfo(TAG, "initView")
    }

    override fun isShowToolbar(): Boolean {
        return false
    }

    private fun cancelClick() {
        // Finishing without setResult leaves the caller with RESULT_CANCELED.
        finish()
    }

    private fun onClickNext() {
        // Agree only writes this log line, and the screen stays open.
        AppLogger.logWarn(TAG, "okClick")
    }

    // 设置隐私声明内容和按钮
    private fun updatePrivacyView(savedInstanceState: Bundle?) {
        // The region is only logged, so every region gets the same statement text below.
        val regionOfCountry = AppContextHolder.regionOfCountry
        AppLogger.logInfo(TAG, "updatePrivacyView() regionOfCountry=$regionOfCountry")
        val content = "本研究需要您的个人基本信息（性别、年龄、身高、体重、手机号码等）、穿戴设备数据（PPG/ACG等传感器数据、睡眠等）、检查报告，\n我们会对您的个人数据予以充分保护。点击同意，即表示您同意分享上述数据给健康研究。"
        val currentView = mBinding.root

        // The !! assumes the layout contains this id. If it is absent, findViewById returns null
        // and onCreate throws a NullPointerException.
        currentView.findViewById<HwTextView>(R.id.privacystatement_form)!!.text = content
        // 按钮处理
        currentView.findViewById<HwButton>(R.id.privacystatement_positive_button)!!.apply {
            // The button labels are set in code here, so they override any text the layout gives
            // these buttons.
            text = "同意"
            setOnClickListener {
                // Enter and exit bracket the handler, so the work done in onClickNext is counted
                // under this click.
                NBSActionInstrumentation.onClickEventEnter(it)
                onClickNext()
                NBSActionInstrumentation.onClickEventExit()
            }
        }
        currentView.findViewById<HwButton>(R.id.privacystatement_negative_button)!!.apply {
            text = "取消"
            setOnClickListener {
                NBSActionInstrumentation.onClickEventEnter(it)
                // Cancel is bracketed the same way as agree, so instrumentation records both
                // buttons alike.
                cancelClick()
                NBSActionInstrumentation.onClickEventExit()
            }
        }
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(event)
        return super.dispatchTouchEvent(event)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        // As in the other screens, onStop makes a single report call before super.onStop().
        NBSAppInstrumentation.activityStop(this)
        super.onStop()
    }
}

/*
 * Shows a consent form screen on the shared binding and view-model activity base, with a title bar
 * whose navigation button closes the screen. Each lifecycle, touch and key override wraps the
 * superclass call in instrumentation calls, with the begin call before it and the end call after
 * it. onStop is the exception: it makes a single report before calling super. createViewModel
 * hands the base class a fresh ConsentFormViewModel each time it is called.
 */
package com.dorbebex.research.module.home.display.view

import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import com.dorbebex.research.R
import com.dorbebex.research.contract.activitty.BaseBVMActivity
import com.dorbebex.research.module.home.databinding.ActivityConsentFormBinding
import com.dorbebex.research.module.home.display.viewModel.ConsentFormViewModel
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import unnamed.AppLogger

@NBSInstrumented
class ConsentFormActivity : BaseBVMActivity<ActivityConsentFormBinding, ConsentFormViewModel>() {
    companion object {
        private const val TAG = "ConsentFormActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The begin call comes before super.onCreate and the end call after the log, so the
        // measured span covers all of the base class setup.
        NBSAppInstrumentation.activityCreateBeginIns(this)
        super.onCreate(savedInstanceState)
        AppLogger.logWarn(TAG, "ConsentFormActivity onCreate")
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun createViewModel(): ConsentFormViewModel {
        return ConsentFormViewModel()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_consent_form
    }

    override fun initView() {
        super.initView()
        AppLogger.logInfo(TAG, "initView")
        // The navigation icon finishes the activity without calling setResult, so the caller gets
        // the default RESULT_CANCELED, the same as a back press.
        mBinding.titleBar.setNavigationOnClickListener {
            finish()
        }
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // The touch event is reported to gesture instrumentation before normal dispatch, and the
        // superclass return value is passed back unchanged.
        NBSGestureInstrument.dispatchTouchEvent(event)
        return super.dispatchTouchEvent(event)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Every key press is reported, including back, before the superclass decides whether to
        // handle it.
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
        NBSAppInstrumentation.activityStop(this)
        super.onStop()
    }
}

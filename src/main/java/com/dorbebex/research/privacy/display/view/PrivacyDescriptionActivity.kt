/*
 * Shows a data-bound screen from the activity_privacy_description layout with a new
 * PrivacyDesViewModel, both returned to the generic base activity. Each lifecycle override
 * surrounds or precedes its super call with NetworkBench calls, so create, start, resume and
 * restart are timed and stop is reported. Touch and key overrides report the input first, then
 * leave handling and return values to the superclass.
 */
package com.dorbebex.research.privacy.display.view

import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import com.dorbebex.research.R
import com.dorbebex.research.contract.activitty.BaseBVMActivity
import com.dorbebex.research.databinding.ActivityPrivacyDescriptionBinding
import com.dorbebex.research.privacy.display.viewmodel.PrivacyDesViewModel
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

/**
 * 隐私说明页面 Activity。
 */
@NBSInstrumented
class PrivacyDescriptionActivity : BaseBVMActivity<ActivityPrivacyDescriptionBinding, PrivacyDesViewModel>() {
    /** 绑定布局 ID。 */
    override fun getLayoutId(): Int = R.layout.activity_privacy_description

    /** 创建 ViewModel 实例。 */
    override fun createViewModel(): PrivacyDesViewModel = PrivacyDesViewModel()

    /**
     * The begin call comes before super.onCreate and the end call after it, so the base-class
     * setup falls inside the timed span.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        /** NetworkBench Start */
        NBSAppInstrumentation.activityCreateBeginIns(this)
        super.onCreate(savedInstanceState)
        /** NetworkBench End */
        NBSAppInstrumentation.activityCreateEndIns()
    }

    /**
     * Touches are reported before dispatch; whether the event is consumed is decided by super
     * alone.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(event)
        return super.dispatchTouchEvent(event)
    }

    override fun onKeyDown(
        keyCode: Int,
        event: KeyEvent,
    ): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode)
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Restart is bracketed so only the time spent in super.onRestart is measured.
     */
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

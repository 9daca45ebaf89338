/*
 * Shows a data-bound screen built from the activity_permission_description layout and a fresh
 * PermissionDesViewModel handed to the generic base activity. Lifecycle and input overrides wrap
 * or precede the superclass call with NetworkBench instrumentation, timing create, start, resume
 * and restart and recording touches and key codes. The base behaviour and return values pass
 * through unchanged.
 */
package com.dorbebex.research.privacy.display.view

import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import com.dorbebex.research.R
import com.dorbebex.research.contract.activitty.BaseBVMActivity
import com.dorbebex.research.databinding.ActivityPermissionDescriptionBinding
import com.dorbebex.research.privacy.display.viewmodel.PermissionDesViewModel
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

@NBSInstrumented
class PermissionDescriptionActivity : BaseBVMActivity<ActivityPermissionDescriptionBinding, PermissionDesViewModel>() {
    override fun getLayoutId(): Int = R.layout.activity_permission_description

    override fun createViewModel(): PermissionDesViewModel = PermissionDesViewModel()

    /**
     * Begin runs before and end after super.onCreate, so the timed span includes the base class's
     * own setup.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        /** NetworkBench Start */
        NBSAppInstrumentation.activityCreateBeginIns(this)
        super.onCreate(savedInstanceState)
        /** NetworkBench End */
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(event)
        return super.dispatchTouchEvent(event)
    }

    override fun onKeyDown(
        keyCode: Int,
        event: KeyEvent,
    ): Boolean {
        // Only the key code is reported; the event and its handling go to super.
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

    /**
     * Stop gets a single call before super and no end call, unlike the bracketed start, resume and
     * restart.
     */
    override fun onStop() {
        NBSAppInstrumentation.activityStop(this)
        super.onStop()
    }
}

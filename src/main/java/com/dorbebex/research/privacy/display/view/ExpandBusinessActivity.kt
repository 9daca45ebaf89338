/*
 * Shows a data-bound screen whose layout and view model are supplied to the generic base activity
 * by the two overrides. Every lifecycle and input override brackets or precedes the superclass
 * call with NetworkBench instrumentation calls. The agent can then time create, start, resume and
 * restart, and record touches and key presses. Each override still delegates to super and returns
 * its result unchanged.
 */
package com.dorbebex.research.privacy.display.view

import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import com.dorbebex.research.R
import com.dorbebex.research.contract.activitty.BaseBVMActivity
import com.dorbebex.research.databinding.ActivityExpandBusinessBinding
import com.dorbebex.research.privacy.display.viewmodel.ExpandBusinessViewModel
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

/**
 * Activity 展示业务扩展信息。
 *
 * 通过 NetworkBench 进行性能监控，上报页面启动、恢复等关键生命周期事件。
 */
@NBSInstrumented
class ExpandBusinessActivity : BaseBVMActivity<ActivityExpandBusinessBinding, ExpandBusinessViewModel>() {
    /** 绑定布局 ID。 */
    override fun getLayoutId(): Int = R.layout.activity_expand_business

    /** 创建 ViewModel 实例。 */
    override fun createViewModel(): ExpandBusinessViewModel = ExpandBusinessViewModel()

    /**
     * The begin call runs before super.onCreate and the end call after it, so the measured span
     * covers the whole base-class setup.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        /** NetworkBench Start */
        NBSAppInstrumentation.activityCreateBeginIns(this)
        super.onCreate(savedInstanceState)
        /** NetworkBench End */
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // The event is only reported; dispatch and the returned consumed flag come from super.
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
        // Stop is reported with one call before super, with no matching end call.
        NBSAppInstrumentation.activityStop(this)
        super.onStop()
    }
}

/*
 * Concrete React Native screen that loads the main bundle from assets under the module name
 * HnReactNativeApp and leaves hosting to BaseReactActivity. Each lifecycle override wraps the
 * super call in instrumentation begin and end calls. The measured span therefore includes the base
 * class's work, such as building the React host in onCreate.
 */
package com.dorbebex.research.module.rn.activity

import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import unnamed.ReactInstanceBuilder

@NBSInstrumented
class HrRNMainActivity : BaseReactActivity() {
    override fun getModuleName(): String {
        return "HnReactNativeApp"
    }

    override val tpName: String
        get() = HrRNMainActivity::class.java.canonicalName ?: ""

    override fun setCustomConfig(baseBuilder: ReactInstanceBuilder) {
        // The bundle path points into the app's assets, and bundleAssetName is set to null
        // alongside it.
        baseBuilder.jsBundleFile = "assets://" + "index.android.bundle"
        baseBuilder.bundleAssetName = null
        baseBuilder.jsMainModuleName = "index"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this)
        super.onCreate(savedInstanceState)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStop() {
        NBSAppInstrumentation.activityStop(this)
        super.onStop()
    }


    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The key code is recorded before normal handling, and the return value is whatever super
        // returns.
        NBSActionInstrumentation.onKeyDownAction(keyCode)
        return super.onKeyDown(keyCode, event)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Each touch event is handed to gesture instrumentation before normal dispatch.
        NBSGestureInstrument.dispatchTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }
}

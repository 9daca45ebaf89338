/*
 * Pass-through activity that shows a blank view and turns its launch intent into JumpParams. It
 * hands those parameters to SplashJumpManager.doUniformJump with a jump type of 2. jumpParams
 * starts as an empty JumpParams and is replaced in onCreate before the jump is requested. Every
 * lifecycle override adds NBS instrumentation around the base call.
 */
package com.dorbebex.research.startup.activity

import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import com.dorbebex.research.R
import com.dorbebex.research.contract.activitty.BaseActivity
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import unnamed.AppLogger
import unnamed.JumpParams
import unnamed.SplashJumpManager

@NBSInstrumented
class RnToNativeTransferActivity : BaseActivity() {

    companion object {
        private const val TAG = "RnToNativeTransferActivity_TAG"
    }

    /**
     * The empty default keeps the property non-null before onCreate replaces it.
     */
    private var jumpParams: JumpParams = JumpParams()

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(event)
        return super.dispatchTouchEvent(event)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_transfer
    }

    override fun getTpName(): String {
        // canonicalName can be null for local or anonymous classes, so an empty string is returned
        // in that case.
        return RnToNativeTransferActivity::class.java.canonicalName
            ?: ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this)
        super.onCreate(savedInstanceState)
        // Colour 0 is fully transparent, so the content is an empty see-through view while the
        // jump is made.
        setContentView(View(this).apply {
            setBackgroundColor(0)
        })
        // Built from the launching intent and attached to this activity before the jump manager
        // reads it.
        jumpParams = JumpParams(intent)
        jumpParams.attach(this)
        AppLogger.logInfo(TAG, "handleJump uri=${jumpParams.uri}")
        SplashJumpManager.getInstance(this)
            .doUniformJump(jumpParams, 2)
        // The end call comes after doUniformJump, so the jump request is inside the measured
        // create span.
        NBSAppInstrumentation.activityCreateEndIns()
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
        NBSAppInstrumentation.activityStop(this)
        super.onStop()
    }
}

/*
 * Startup activity that decides in doBeforeSuperCreate whether to show its default splash content.
 * It shows that content only when no other activity is alive and a privacy agreement timestamp
 * above zero is stored. The choice is kept in the base-class field mShowDefaultFragment. That
 * field selects the theme, the flBg visibility and the root background, and decides whether
 * doSplashJump waits 500 ms. The remaining overrides only add NBS instrumentation around the base
 * lifecycle calls.
 */
package com.dorbebex.research.startup.activity

import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.dorbebex.research.R
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.ActivityStack
import unnamed.AgreementState
import unnamed.AppLogger
import unnamed.SpUtils
import unnamed.ViewUtils

@NBSInstrumented
class ResearchStartupActivity : BaseSplashActivity() {

    companion object {
        private const val TAG = "ResearchStartupActivity"
    }

    override fun fullScreen(blackStatusBarText: Boolean) {
        super.fullScreen(blackStatusBarText)
        window.navigationBarColor = getColor(R.color.white)
        window.statusBarColor = getColor(R.color.white)
    }

    /**
     * Unlike ResearchSplashActivity, the base hook runs first and the theme is chosen afterwards.
     */
    override fun doBeforeSuperCreate(savedInstanceState: Bundle?) {
        super.doBeforeSuperCreate(savedInstanceState)
        val hasOtherActivity: Boolean = ActivityStack.hasAliveActivity()
        // The default of -1 makes a missing key read as not agreed. A stored 0 is also not agreed,
        // because the test is > 0.
        val privacyAgreedTs =
            SpUtils.default.getLong(AgreementState.agreementKey(), -1)
        val isPrivacyAgreed = privacyAgreedTs > 0
        AppLogger.logInfo(TAG, "hasOtherActivity $hasOtherActivity, isPrivacyAgreed $isPrivacyAgreed")
        // Example: a cold start with an agreement stored gives true, so the splash theme is used.
        // Any alive activity or no agreement gives false, so the translucent theme is used.
        mShowDefaultFragment = !hasOtherActivity && isPrivacyAgreed
        if (mShowDefaultFragment) {
            setTheme(R.style.SplashActivityTheme)
            val decorView = window.decorView
            decorView.setOnApplyWindowInsetsListener { view, insets ->
                view.setBackgroundColor(
                    ContextCompat.getColor(
                        this@ResearchStartupActivity,
                        com.dorbebex.research.R.color.main_bg_color
                    )
                )
                insets
            }
        } else {
            setTheme(R.style.TranslucentTheme)
        }
    }

    /**
     * In default mode the base jump waits 500 ms in lifecycleScope, so the splash stays visible.
     * If the activity is destroyed first, the coroutine is cancelled and no jump happens.
     */
    override fun doSplashJump(jumpType: Int) {
        if (mShowDefaultFragment) {
            lifecycleScope.launch {
                delay(500)
                super.doSplashJump(jumpType)
            }
        } else {
            super.doSplashJump(jumpType)
        }
    }

    override fun doAfterSuperCreate(savedInstanceState: Bundle?) {
        // Short-edges cutout mode lets content extend into the display cutout. The attributes are
        // assigned back so the window applies the change.
        val langProp = window.attributes
        langProp.layoutInDisplayCutoutMode =
            WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        window.attributes = langProp
        val flBg = mBinding.flBg
        // flBg is visible only in default mode. The root matches this, white when flBg is shown
        // and transparent otherwise, so the non-default path draws no background.
        ViewUtils.setVisible(flBg, mShowDefaultFragment)
        val backgroundRes = if (mShowDefaultFragment) {
            R.color.white
        } else {
            R.color.transparent
        }
        mBinding.root.setBackgroundResource(backgroundRes)
        super.doAfterSuperCreate(savedInstanceState)
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(event)
        return super.dispatchTouchEvent(event)
    }

    override fun onCreate(bundle: Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this)
        super.onCreate(bundle)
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

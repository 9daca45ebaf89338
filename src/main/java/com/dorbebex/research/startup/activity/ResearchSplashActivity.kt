/*
 * Splash screen built on BaseSplashActivity's hooks. doBeforeSuperCreate records whether another
 * activity is already alive, and doAfterSuperCreate reports a first-launch startup event.
 * doSplashJump stores the launch channel and reports or caches a start-click event, but only when
 * no other activity was alive. initView runs a delayed risk check that may show a reminder toast.
 * Analytics events are built only when AnalyticsBridge.isOverseas is true, and each lifecycle
 * override brackets the base call with NBS instrumentation.
 */
package com.dorbebex.research.startup.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.hihonor.secure.android.common.detect.S
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import java.util.MissingFormatArgumentException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.ActivityStack
import unnamed.AnalyticsBridge
import unnamed.HiAnalyticsEvent
import unnamed.AppLogger
import unnamed.DeferredReport
import unnamed.AppContextHolder
import unnamed.HonorDeviceUtil
import unnamed.NetworkErrorToastTask
import unnamed.SpUtils
import unnamed.PendingEventRegistry

@NBSInstrumented
@SuppressLint("CustomSplashScreen")
class ResearchSplashActivity : BaseSplashActivity() {
    companion object {
        private const val TAG = "SplashActivity"
    }

    /**
     * Set in doBeforeSuperCreate before the base create runs. When true, doSplashJump returns
     * right after the base jump and skips the channel and analytics work.
     */
    private var hasOtherActivity = false

    override fun fullScreen(blackStatusBarText: Boolean) {
        super.fullScreen(blackStatusBarText)
        // Runs after the base fullScreen, so white replaces whatever navigation bar colour the
        // base set.
        window.navigationBarColor = getColor(com.dorbebex.research.R.color.white)
    }

    override fun doSplashJump(jumpType: Int) {
        super.doSplashJump(jumpType)
        if (hasOtherActivity) {
            return
        }
        // A channel already stored is kept; only a missing, null or "NA" value becomes
        // "CLICK_DESKTOP".
        val savedChannel = SpUtils.default.getString("AppStartChannel", "NA")
        if ((savedChannel ?: "NA") == "NA") {
            SpUtils.putString(SpUtils.default, "AppStartChannel", "CLICK_DESKTOP")
        }
        // Outside overseas the builder is null, so no start-click event is built or cached.
        val builder = if (AnalyticsBridge.isOverseas) HiAnalyticsEvent.EventBuilder("880801214") else null
        if (builder != null) {
            builder.uidEnabled = true
            builder.udidEnabled = true
            builder.params["source"] = "0"
            val event = builder.build()
            // Reports right away only when a reporter is ready, otherwise the click is cached
            if (AnalyticsBridge.hiAnalyticsInstance != null) {
                AppLogger.logInfo("Analytics_research", "startClick report " + "0")
                HiAnalyticsEvent.report(event, false, 3)
            } else {
                AppLogger.logInfo("Analytics_research", "startClick addUserEventCache " + "0")
                // The cache is keyed by event id, so a second click before a reporter exists
                // overwrites the first pending entry instead of adding another.
                PendingEventRegistry.events["880801214"] = DeferredReport(event, false, 0)
            }
        }
    }

    /**
     * Does not call super, so a new intent delivered to this activity is only logged.
     */
    override fun doOnNewIntent(newIntent: Intent?) {
        AppLogger.logInfo(TAG, "doOnNewIntent newIntent=$newIntent")
    }

    override fun doBeforeSuperCreate(savedInstanceState: Bundle?) {
        val decorView = window.decorView
        // Each insets pass repaints the decor view with main_bg_color. The insets are returned
        // unchanged so normal dispatch continues. The listener is registered before the base
        // create.
        decorView.setOnApplyWindowInsetsListener { view, insets ->
            view.setBackgroundColor(
                ContextCompat.getColor(
                    this@ResearchSplashActivity,
                    com.dorbebex.research.R.color.main_bg_color
                )
            )
            insets
        }
        // Captured before super.doBeforeSuperCreate and read later by doSplashJump.
        hasOtherActivity = ActivityStack.hasAliveActivity()
        super.doBeforeSuperCreate(savedInstanceState)
    }

    override fun doAfterSuperCreate(savedInstanceState: Bundle?) {
        // The startup event is reported only while key_activate is false or absent. Once it is
        // true, nothing is sent here.
        val activateNow = SpUtils.default.getBoolean("key_activate", false)
        AppLogger.logInfo("Analytics_research", "reportStartUp activateNow=$activateNow ${AnalyticsBridge.isOverseas}")
        if (!activateNow) {
            AppLogger.logInfo("Analytics_research", "reportStartUp type=0 scene:0")
            val builder = if (AnalyticsBridge.isOverseas) HiAnalyticsEvent.EventBuilder("880801212") else null
            if (builder != null) {
                builder.udidEnabled = true
                val params = builder.params
                params["type"] = "0"
                if ("0" == "1") {
                    params["scene"] = 0.toString()
                }
                HiAnalyticsEvent.report(builder.build(), false, 3)
            }
        }
        // The startup report is sent before the base doAfterSuperCreate runs.
        super.doAfterSuperCreate(savedInstanceState)
    }

    override fun initView() {
        super.initView()
        // Runs in lifecycleScope, so the 100 ms wait and the check are cancelled if the activity
        // is destroyed first.
        lifecycleScope.launch {
            delay(100)
            val hasRisks = try {
                // Either check returning true shows the reminder. Any throwable is logged and
                // counted as false, so a failing check shows nothing.
                S.idj() || S.irtj()
            } catch (e: Throwable) {
                AppLogger.logError("HnAppUtil", AppLogger.throwableToString(e))
                false
            }
            if (hasRisks) {
                val formatArgs = arrayOf<Any>()
                val reminder = if (formatArgs.isEmpty()) {
                    AppContextHolder.getContext().getString(com.dorbebex.research.R.string.safety_reminder)
                } else {
                    try {
                        AppContextHolder.getContext().getString(com.dorbebex.research.R.string.safety_reminder, *formatArgs)
                    } catch (e: MissingFormatArgumentException) {
                        AppLogger.logMessage(e.message)
                        ""
                    }
                }
                // The toast task is itself the coroutine body run on the main thread
                CoroutineScope(Dispatchers.Main).launch(
                    block = NetworkErrorToastTask(reminder, true, null) as suspend CoroutineScope.() -> Unit
                )
            }
        }
    }

    override fun getTpName(): String {
        return "00.01"
    }

    /**
     * The splash screen is shown without a toolbar.
     */
    override fun isShowToolbar(): Boolean {
        return false
    }

    /**
     * On every configuration change the fold state picks a handler. Both handlers are called
     * through super, because this class's own onFoldingFeatureClosed is empty.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (HonorDeviceUtil.helper.isFoldFlat(this)) {
            super.onFoldingFeatureFlat()
        } else {
            super.onFoldingFeatureClosed()
        }
    }

    /**
     * Left empty so that a closed-fold callback reaching this class does nothing; only
     * onConfigurationChanged reaches the base version.
     */
    override fun onFoldingFeatureClosed() {
    }

    /**
     * The gesture instrument sees each touch event before normal dispatch.
     */
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(event)
        return super.dispatchTouchEvent(event)
    }

    /**
     * Begin and end calls bracket super.onCreate, so the measured span covers the whole base
     * creation including the hooks above.
     */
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

    /**
     * Unlike the other callbacks, stop has a single instrumentation call, made before super.
     */
    override fun onStop() {
        NBSAppInstrumentation.activityStop(this)
        super.onStop()
    }
}

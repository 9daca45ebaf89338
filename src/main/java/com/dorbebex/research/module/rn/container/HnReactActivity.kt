/*
 * Shows a React Native screen chosen at runtime from the launching intent.
 * ProviderRegistry.findHandler(JumpParams(intent)) supplies the launch options, the main component
 * name and a validity check. When no handler is found or it is invalid, onCreate leaves through
 * backToPreviousPage without starting React. Otherwise it sets up native loading, hands creation
 * to a ReactActivityDelegate and styles the status and navigation bars. Lifecycle, key, focus,
 * configuration, new-intent, activity-result and permission events go to that delegate, whose
 * state.host owns the React instance manager.
 */
package com.dorbebex.research.module.rn.container

import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import com.dorbebex.research.contract.activitty.BaseActivity
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.facebook.soloader.SoLoader
import com.swmansion.reanimated.AndroidUIScheduler
import unnamed.ActivityStack
import unnamed.AppLogger
import com.facebook.infer.annotation.Assertions
import unnamed.DisplayUtils2
import unnamed.LogHelper as ExceptionUtil
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler
import unnamed.HonorDeviceUtil
import unnamed.JumpParams
import unnamed.MainComponentProvider
import unnamed.NavigationBarHelper
import unnamed.NoOpInsetsListener
import com.facebook.react.modules.core.PermissionAwareActivity
import unnamed.PermissionCallback
import com.facebook.react.modules.core.PermissionListener
import unnamed.ProviderRegistry
import unnamed.ReactActivityDelegate
import unnamed.RouteCallback
import unnamed.RouteNavigator
import unnamed.RouterPostcard
import unnamed.WindowInsetsHelper

@NBSInstrumented
class HnReactActivity : BaseActivity(), MainComponentProvider, DefaultHardwareBackBtnHandler,
    PermissionAwareActivity {
    
    override fun getTpName(): String = HnReactActivity::class.java.canonicalName ?: ""
    /**
     * Built with the activity as both arguments; the overrides read intent and application only
     * when they are called, not at construction.
     */
    private val mDelegate = object : ReactActivityDelegate(this, this) {
        override fun getLaunchOptions(): Bundle? {
            // The handler is looked up again on each call rather than cached, and a null handler
            // gives null launch options.
            val rnPlugin = ProviderRegistry.findHandler(JumpParams(intent))
            AppLogger.logDebug(TAG, "getLaunchOptions:" + rnPlugin?.buildLaunchBundle())
            return rnPlugin?.buildLaunchBundle()
        }

        override fun createReactInstanceManager(): HnReactDelegate {
            return HnReactDelegate(this@HnReactActivity, application)
        }
    }

    override fun getLayoutId(): Int {
        return -1
    }

    override fun initFramework() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this)
        // The saved state is not passed to BaseActivity; it goes only to mDelegate.onCreate below.
        super.onCreate(null)
        val rnPlugin = ProviderRegistry.findHandler(JumpParams(intent))
        // Each early return closes the instrumentation span itself, so begin and end stay paired.
        if (rnPlugin == null) {
            AppLogger.logInfo(TAG, "onCreate(), not found rnPlugin")
            backToPreviousPage()
            NBSAppInstrumentation.activityCreateEndIns()
            return
        }
        if (!rnPlugin.isValid) {
            AppLogger.logInfo(TAG, "invalid params")
            backToPreviousPage()
            NBSAppInstrumentation.activityCreateEndIns()
            return
        }
        // Native loading is set up before mDelegate.onCreate.
        SoLoader.init(this, false)
        AndroidUIScheduler.setResetContextSwitch(true)
        mDelegate.onCreate(savedInstanceState)
        val win = window
        val isLightMode = !DisplayUtils2.isDarkMode(this)
        val decorView = win.decorView
        var vis = decorView.systemUiVisibility
        // Light mode sets the light-status-bar flag for dark icons; dark mode clears only that
        // bit, so a value holding that flag plus others loses just the flag.
        vis = if (isLightMode) {
            (vis or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
        } else {
            vis and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }

        decorView.systemUiVisibility = vis
        // On Android 10 and above, NavigationBarHelper sets up the window and the navigation bar
        // is then made transparent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            NavigationBarHelper.setup(window)
            window.navigationBarColor = Color.TRANSPARENT
        }
        val window = window
        if (window != null) {
            var pattern = 0
            // The setting is read with a default of 0; if the read throws, pattern stays 0 and the
            // failure is only logged.
            try {
                pattern = Settings.Secure.getInt(contentResolver, "secure_gesture_navigation", 0)
            } catch (e: Exception) {
                AppLogger.logInfo("HnSystemUtil", ExceptionUtil.appendMessage(e, StringBuilder("getGestureNavigation :")))
            }
            // Insets handling changes only when the setting equals HonorDeviceUtil.defaultFlag and
            // the device runs Android 11 or later.
            if (pattern == HonorDeviceUtil.defaultFlag && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                WindowInsetsHelper.applyInsets(window)
                window.decorView.setOnApplyWindowInsetsListener(NoOpInsetsListener)
            }
        }
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this)
        super.onResume()
        mDelegate?.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onPause() {
        super.onPause()
        mDelegate?.onPause()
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

    override fun onDestroy() {
        super.onDestroy()
        mDelegate?.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode)
        // The delegate gets the key first, and super runs only when the delegate does not consume
        // it.
        return mDelegate.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        // Key-up reaches both the delegate state and super, and the delegate's handling does not
        // change the return value.
        mDelegate.state.handleKeyUp(keyCode)
        return super.onKeyUp(keyCode, event)
    }

    override fun onKeyLongPress(keyCode: Int, event: KeyEvent?): Boolean {
        // The delegate's result is ignored; the return value comes from super.
        mDelegate.onKeyLongPress(keyCode)
        return super.onKeyLongPress(keyCode, event)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        mDelegate.onWindowFocusChanged(hasFocus)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    override fun obtainMainComponentName(): String {
        // Gives an empty string when no handler matches the intent.
        return ProviderRegistry.findHandler(JumpParams(intent))?.getModuleName() ?: ""
    }

    override fun invokeDefaultOnBackPressed() {
        // Calls super directly to reach the platform back behaviour without re-entering
        // onBackPressed.
        super.onBackPressed()
    }

    override fun onBackPressed() {
        // Back is forwarded only when the host already has an instance manager.
        val host = mDelegate.state.host
        if (host.hasInstanceManager()) {
            host.getReactInstanceManager().onBackPressed()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val host = mDelegate.state.host
        // The result reaches React only when an instance manager exists and has a current context.
        val context = if (host.hasInstanceManager()) {
            host.getReactInstanceManager().getCurrentReactContext()
        } else null
        context?.onActivityResult(mDelegate.state.activity, requestCode, resultCode, data)
    }

    override fun onNewIntent(intent: Intent) {
        // super.onNewIntent runs only when the delegate reports that it did not handle the intent.
        if (!mDelegate.onNewIntent(intent)) {
            super.onNewIntent(intent)
        }
    }

    override fun requestPermissions(
        permissions: Array<String>,
        requestCode: Int,
        listener: PermissionListener
    ) {
        // A single listener is kept on the delegate, so a later request replaces it.
        mDelegate.permissionListener = listener
        val activity = mDelegate.activity
        Assertions.assertNotNull(activity)
        activity.requestPermissions(permissions, requestCode)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The result is stored on the delegate as a pending callback rather than delivered here.
        mDelegate.pendingPermissionCallback = PermissionCallback(mDelegate, requestCode, permissions, grantResults)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        mDelegate.onConfigurationChanged(newConfig)
    }

    companion object {
        private const val TAG = "HnReactActivity_TAG"
    }

    private fun backToPreviousPage() {
        // With another activity in the stack, this one just finishes; otherwise the main activity
        // route is opened first so the app is not left without a screen.
        val nextTopActivity = ActivityStack.getNextTopActivity(this, null)
        AppLogger.logWarn(TAG, "backToPreviousPage(), nextTopActivity=$nextTopActivity")
        if (nextTopActivity != null) {
            finish()
        } else {
            RouteNavigator.build("/app/activity_main").navigation(this, object : RouteCallback {
                // Found only logs; finish() waits for arrival, loss or interruption, and each of
                // these closes this activity.
                override fun onFound(postcard: RouterPostcard) {
                    AppLogger.logWarn(TAG, "executeJump.onFound postcard=$postcard")
                }

                override fun onLost(postcard: RouterPostcard) {
                    AppLogger.logError(TAG, "executeJump.onLost postcard=$postcard")
                    finish()
                }

                override fun onArrival(postcard: RouterPostcard) {
                    AppLogger.logWarn(TAG, "executeJump.onArrival postcard=$postcard")
                    finish()
                }

                override fun onInterrupt(postcard: RouterPostcard) {
                    AppLogger.logError(TAG, "executeJump.onInterrupt postcard=$postcard")
                    finish()
                }
            })
        }
    }
}

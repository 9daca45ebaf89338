/*
 * Runs an app upgrade screen whose dialogs live in a lazily built controller. onCreate notes
 * whether the activity is being rebuilt from saved state, then init wires the controller's
 * callbacks and starts launchStatusObservers in the lifecycle scope, passing download as a
 * function reference. Every callback finishes the activity. Configuration changes reshow the
 * dialogs, and onDestroy dismisses and clears them. onStop finishes the activity while a download
 * is running if another screen of the app covered it.
 */
package com.dorbebex.research.module.mine.submodule.upgrade.view

import android.content.res.Configuration
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent

import androidx.lifecycle.lifecycleScope

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.dorbebex.research.R
import com.dorbebex.research.contract.activitty.BaseBVMActivity
import com.dorbebex.research.module.mine.databinding.ActivityAppUpgradeBinding
import com.dorbebex.research.module.mine.submodule.upgrade.viewmodel.AppUpgradeViewModel
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import unnamed.AppLogger
import unnamed.ActivityStack
import unnamed.AppUpgradeDialogController
import unnamed.AppUpgradeManager
import unnamed.AppUpgradeNotifyManager
import unnamed.AppServiceHolder
import unnamed.launchStatusObservers
import unnamed.SwitchController

@NBSInstrumented
class AppUpgradeActivity : BaseBVMActivity<ActivityAppUpgradeBinding, AppUpgradeViewModel>() {

    /**
     * Set by the autowired injector from the intent extra of the same key; stays false when the
     * extra is missing.
     */
    @Autowired(name = KEY_IS_FROM_MAIN_ACTIVITY)
    @JvmField
    var isFromMainActivity: Boolean = false

    /**
     * True only when onCreate receives a bundle holding the flag that onSaveInstanceState writes;
     * it is handed to launchStatusObservers.
     */
    private var isRebuild = false

    /**
     * Built on first access, which is init during onCreate, so later lifecycle callbacks all see
     * that same instance.
     */
    private val logic by lazy { AppUpgradeDialogController(this) }

    override fun createViewModel(): AppUpgradeViewModel = AppUpgradeViewModel()
    override fun getLayoutId(): Int = R.layout.activity_app_upgrade
    override fun isShowToolbar(): Boolean = false

    private fun init() {
        // onSuccess is the only callback that skips appUpgradeTaskNext; the other three resume the
        // main task flow before finishing.
        logic.onSuccess = {
            AppLogger.logInfo(TAG, "success")
            finish()
        }
        logic.onDismiss = {
            AppLogger.logInfo(TAG, "cancel upgrade")
            appUpgradeTaskNext()
            finish()
        }
        logic.onCancel = {
            AppLogger.logInfo(TAG, "background download")
            appUpgradeTaskNext()
            finish()
        }
        logic.onInstallReady = {
            AppLogger.logInfo(TAG, "download error")
            appUpgradeTaskNext()
            finish()
        }

        // lifecycleScope cancels this observation when the activity is destroyed.
        lifecycleScope.launch {
            launchStatusObservers(logic, isRebuild, ::download)
        }
    }

    private fun appUpgradeTaskNext() {
        // Does nothing when the activity was opened from elsewhere; the safe call also skips the
        // step if no main task service is held.
        if (isFromMainActivity) {
            AppLogger.logInfo(TAG, "appUpgradeTaskNext")
            AppServiceHolder.mainTaskService?.navigateAfterAppUpgrade()
        }
    }

    internal fun download() {
        // A fresh scope that is not tied to the lifecycle, so finishing or destroying the activity
        // does not cancel the download.
        CoroutineScope(Dispatchers.IO).launch {
            // No download starts when no upgrade entity is set.
            SwitchController.upgradeEntity?.let {
                AppUpgradeManager.downloadApk2(it, false)
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only dialogs that exist are touched; the progress dialog is recreated only if it is
        // showing, while the others are reshown.
        with(logic) {
            trafficDialog?.reshow()
            progressDialog?.recreateIfShowing()
            downloadFailedDialog?.reshow()
            upgradeFailedDialog?.reshow()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this)
        super.onCreate(savedInstanceState)
        // A missing bundle or key yields false, so a first launch never counts as a rebuild.
        isRebuild = savedInstanceState?.getBoolean("IS_REBUILD", false) ?: false
        AppLogger.logInfo(TAG, "isRebuild=$isRebuild, isFromMainActivity=$isFromMainActivity")
        init()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses each dialog and drops its reference, so the controller keeps none after the
        // activity ends.
        with(logic) {
            trafficDialog?.dismiss()
            trafficDialog = null
            progressDialog?.dismiss()
            progressDialog = null
            downloadFailedDialog?.dismiss()
            downloadFailedDialog = null
            upgradeFailedDialog?.dismiss()
            upgradeFailedDialog = null
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Marks that the activity is being recreated from saved state
        outState.putBoolean("IS_REBUILD", true)
    }

    override fun onStop() {
        NBSAppInstrumentation.activityStop(this)
        super.onStop()
        // Stops caused by a configuration change return early because the activity is being
        // recreated, not left.
        if (isChangingConfigurations) {
            return
        }
        AppLogger.logInfo(TAG, "isDownloading=${AppUpgradeManager.isDownloading3()}, isForeground=${ActivityStack.isForeground()}")
        // Another screen of the app covered this one while downloading: continue in the background
        if (ActivityStack.isForeground() && AppUpgradeManager.isDownloading3()
            && ActivityStack.getNextTopActivity(null, null) == this
        ) {
            AppLogger.logInfo(TAG, "onStop, background download")
            // Runs before finish(); the download itself runs in the scope started by download,
            // which finishing leaves running.
            AppUpgradeNotifyManager.init()
            finish()
        }
    }

    /**
     * This override and the lifecycle overrides below report to the NBS instrumentation, then
     * delegate to super unchanged.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode)
        return super.onKeyDown(keyCode, event)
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

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    companion object {
        /**
         * Must match the literal extra key that the autowired injector reads.
         */
        private const val KEY_IS_FROM_MAIN_ACTIVITY = "key_is_from_main_activity"
        private const val TAG = "AppUpgradeActivity_TAG"
    }
}

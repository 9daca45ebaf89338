/*
 * Acts as a pass-through page that checks a plugin before opening the RN container route. On
 * creation it resolves a plugin handle from the intent's JumpParams. With no pluginId it routes
 * straight on. Otherwise it wires the install helper's callbacks and runs the install flows with a
 * CheckJumpAction; PluginJumpCallback later sets the plugin path and calls jump2RnContainer. Each
 * route outcome, cancel, finish or background callback ends in finish(), and an app-upgrade check
 * can run instead when the install dialog is dismissed. The isCheckUpgrade flag survives
 * recreation through the saved instance state, so a pending upgrade check is restarted in
 * onCreate.
 */
package com.dorbebex.research.module.rn.container.plugin.view

import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.dorbebex.research.R
import com.dorbebex.research.contract.activitty.BaseBVMActivity
import com.dorbebex.research.module.rn.container.plugin.PluginNotificationReceiver
import com.dorbebex.research.module.rn.container.plugin.viewmodel.RnContainerCheckViewModel
import com.dorbebex.research.module.rn.databinding.ActivityRnContainerCheckBinding
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import java.util.MissingFormatArgumentException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import unnamed.ActivityStack
import unnamed.AppContextHolder
import unnamed.AppLogger
import unnamed.ChildDialogHolder
import unnamed.ContextUtils
import unnamed.InstallPluginFlowLauncher
import unnamed.JumpParams
import unnamed.LoadingDialog
import unnamed.NavigationCallback
import unnamed.NetworkErrorToastTask
import unnamed.PluginNotificationManager
import unnamed.PluginProxy
import unnamed.ProviderRegistry
import unnamed.RnInstallPluginUiHelper
import unnamed.RouteCallback
import unnamed.Router
import unnamed.RouterPostcard

/**
 * RN容器检测页面
 *
 */
@NBSInstrumented
class RnContainerCheckActivity : BaseBVMActivity<ActivityRnContainerCheckBinding, RnContainerCheckViewModel>() {
    companion object {
        private const val TAG = "RnContainerCheckActivity_TAG"

        /**
         * jump2RnContainer sets this to true in the forwarded extras, marking that the jump passed
         * through this check.
         */
        private const val KEY_RN_PLUGIN_HAS_CHECK = "key_rn_plugin_has_check"
    }

    /**
     * True while an upgrade check is pending or running; saved in onSaveInstanceState and read
     * back in onCreate so that a recreated activity resumes the check.
     */
    private var isCheckUpgrade = false

    /**
     * Created with this activity. init sets its callbacks, onDestroy dismisses its dialogs and
     * onConfigurationChanged re-shows them.
     */
    private val mRnInstallPluginUIHelper = RnInstallPluginUiHelper(this)

    override fun createViewModel() = RnContainerCheckViewModel()

    override fun getLayoutId() = R.layout.activity_rn_container_check

    override fun isShowToolbar() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this)
        super.onCreate(savedInstanceState)
        // A first launch has no saved state, so this yields false.
        this.isCheckUpgrade = savedInstanceState?.getBoolean("IS_CHECK_UPGRADE", false) ?: false
        // The check runs before init, so a recreated activity both restarts the upgrade check and
        // relaunches the plugin flows.
        if (this.isCheckUpgrade) {
            // 检测是否有新版本正在更新
            checkUpgrade()
        }
        init()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    /**
     * 检测是否有新版本正在更新，否则检测是否有新版本
     */
    private fun checkUpgrade() {
        val upgradeTipsController = ChildDialogHolder.upgradeTipsController
        // A null controller counts as not downloading.
        val isUpdating = upgradeTipsController?.isDownloading2() ?: false
        if (isUpdating) {
            // 如果安装包版本在更新中，则return掉，提示新版本正在更新中。
            val formatArgs = arrayOf<Any>()
            val content = if (formatArgs.isEmpty()) {
                AppContextHolder.getContext().getString(R.string.new_version_is_updating)
            } else {
                try {
                    AppContextHolder.getContext().getString(R.string.new_version_is_updating, *formatArgs)
                } catch (e: MissingFormatArgumentException) {
                    AppLogger.logException(e)
                    ""
                }
            }
            // The toast runs in its own main-dispatcher scope rather than lifecycleScope, so it is
            // not cancelled by the finish() on the next line.
            CoroutineScope(Dispatchers.Main).launch(block = NetworkErrorToastTask(content, false, null))
            finish()
        } else {
            // Set before the loading dialog appears, so a recreation during the check restarts it.
            this.isCheckUpgrade = true
            lifecycleScope.launch {
                AppLogger.logInfo(TAG, "checkUpgrade start Loading")
                LoadingDialog.showUpgradeChecking(this@RnContainerCheckActivity)
                // A null controller counts as no upgrade available.
                val isNewVersion = ChildDialogHolder.upgradeTipsController?.hasUpgradeInfo() ?: false
                if (isNewVersion) {
                    // Cleared because the upgrade dialog now owns the flow and its cancel and
                    // success callbacks finish the activity; a recreation should not start a
                    // second check.
                    this@RnContainerCheckActivity.isCheckUpgrade = false
                    AppLogger.logInfo(TAG, "checkUpgrade, new version found")
                    showUpgradeDialog()
                    LoadingDialog.dismissLoading()
                } else {
                    AppLogger.logInfo(TAG, "checkUpgrade, already the latest version")
                    // The latest-version toast is passed as the dismiss callback and uses the
                    // application context, so it does not depend on this activity after finish().
                    LoadingDialog.dismissLoading(callback = ShowLatestVersionAction)
                    finish()
                }
            }
        }
    }

    /**
     * 初始化
     */
    private fun init() {
        // Built from the launch intent. Its extras and flags are forwarded unchanged to the
        // container route.
        val jumpParams = JumpParams(intent)
        val rnPlugin = ProviderRegistry.findHandler(jumpParams)
        // 没带pluginId，直接跳转RN容器
        if (rnPlugin?.pluginId == null) {
            AppLogger.logInfo(TAG, "initData(), not found pluginId")
            jump2RnContainer(jumpParams)
        } else {
            // Called with the installed plugin's info; it applies the path to the handle and then
            // jumps.
            mRnInstallPluginUIHelper.onArgsConfirmed = PluginJumpCallback(jumpParams, rnPlugin, this)
            // Cancel, finish and background callbacks simply close the page, while the dismiss
            // callback runs the upgrade check, which ends either in finish() or in the upgrade
            // dialog.
            mRnInstallPluginUIHelper.onCancelCallback = { AppLogger.logInfo(TAG, "cancelCallback");finish() }
            mRnInstallPluginUIHelper.onFinishCallback = { AppLogger.logInfo(TAG, "stopJumpCallback");finish() }
            mRnInstallPluginUIHelper.onDismissCallback = {
                AppLogger.logInfo(TAG, "appUpgradeCallback")
                checkUpgrade()
            }
            mRnInstallPluginUIHelper.onBackgroundCallback = { AppLogger.logInfo(TAG, "backgroundDownloadCallback");finish() }

            lifecycleScope.launch {
                // With CREATED as the state, the block starts once and is cancelled only when the
                // activity is destroyed, because the lifecycle cannot return to CREATED after
                // that.
                this@RnContainerCheckActivity.lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                    // The CheckJumpAction passes the same handle and params to
                    // mViewModel.checkJump.
                    InstallPluginFlowLauncher().launchFlows(
                        this@RnContainerCheckActivity.mViewModel.rnPluginLogic,
                        mRnInstallPluginUIHelper,
                        CheckJumpAction(jumpParams, rnPlugin, this@RnContainerCheckActivity)
                    )
                }
            }
        }
    }

    /**
     * 跳转到RN容器页面
     *
     */
    internal fun jump2RnContainer(jumpParams: JumpParams) {
        // All four outcomes finish this page, so it never stays under the container, whether the
        // route was found, lost, interrupted or reached.
        val callback = object : RouteCallback {
            override fun onFound(postcard: RouterPostcard?) {
                finish()
            }

            override fun onLost(postcard: RouterPostcard?) {
                finish()
            }

            override fun onArrival(postcard: RouterPostcard?) {
                finish()
            }

            override fun onInterrupt(postcard: RouterPostcard?) {
                finish()
            }
        }
        // Copying the extras keeps the added flag out of jumpParams' own bundle.
        val bundle = Bundle(jumpParams.extras)
        bundle.putBoolean(KEY_RN_PLUGIN_HAS_CHECK, true)
        val postcard = Router.getInstance().build("/rn_container_module/rn_container_activity")
        postcard.extras = bundle
        // The original intent flags are kept, so the container starts with the same launch
        // behaviour.
        postcard.flags = jumpParams.flags
        postcard.navigate(this, NavigationCallback(callback))
    }

    /**
     * 显示升级弹窗
     */
    private fun showUpgradeDialog() {
        // With a null controller nothing is shown; both callbacks finish this activity.
        ChildDialogHolder.upgradeTipsController?.showAppUpgradeDialog(
            supportFragmentManager, this, false, OnCancelCallback(this), OnSuccessCallback(this)
        )
    }

    override fun onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Pairs with the read in onCreate.
        outState.putBoolean("IS_CHECK_UPGRADE", this.isCheckUpgrade)
    }

    override fun onDestroy() {
        // Dismissing here keeps no helper dialog window alive after the activity is gone.
        mRnInstallPluginUIHelper.dismissAllDialogs()
        super.onDestroy()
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

    override fun onStop() {
        NBSAppInstrumentation.activityStop(this)
        super.onStop()
        // A configuration change stops the activity only to recreate it, so the download is not
        // moved to the background.
        if (isChangingConfigurations) {
            return
        }

        AppLogger.logInfo(TAG, "isDownloading=${PluginProxy.isDownloading()}, isForeground=${ActivityStack.isForeground()}")
        // 插件仍在下载且本页处于前台时，转为后台下载并关闭页面
        if (ActivityStack.isForeground() && PluginProxy.isDownloading() &&
            ActivityStack.getNextTopActivity(null, null) == this
        ) {
            AppLogger.logInfo(TAG, "onStop, plugin background download")
            PluginNotificationManager.isBackground = true
            // The receiver is stored in PluginNotificationManager, so later stops do not register
            // a second one.
            if (PluginNotificationManager.receiver == null) {
                AppLogger.logInfo("PluginNotificationManager", "registerReceiver")
                PluginNotificationManager.receiver = PluginNotificationReceiver()
                val filter = IntentFilter()
                // The delete, cancel and retry actions are delivered to
                // PluginNotificationReceiver.
                filter.addAction("com.dorbebex.research.intent.plugin.action.delete")
                filter.addAction("com.dorbebex.research.intent.plugin.action.cancel")
                filter.addAction("com.dorbebex.research.intent.plugin.action.retry")
                ContextUtils.registerReceiverCompat(
                    AppContextHolder.getContext(), PluginNotificationManager.receiver, filter, false
                )
            }
            // The page closes while the download continues, with
            // PluginNotificationManager.isBackground set.
            finish()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode)
        return super.onKeyDown(keyCode, event)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Each helper dialog is redrawn for the new configuration. The download dialog is
        // dismissed and shown again only if it was showing, and any exception is logged rather
        // than thrown.
        mRnInstallPluginUIHelper.apply {
            pluginDownloadDialog?.apply {
                try {
                    if (this.isShowing) {
                        dismiss()
                        show()
                    }
                } catch (e: Exception) {
                    AppLogger.logError("BottomTipDialog", "Dialog isConfigurationChanged exception:${e.message}")
                }
            }
            versionLowDialog?.reshow()
            progressDialog?.recreateIfShowing()
            trafficUsageDialog?.reshow()
            storageDialog?.reshow()
            retryDialog?.reshow()
        }
    }
}

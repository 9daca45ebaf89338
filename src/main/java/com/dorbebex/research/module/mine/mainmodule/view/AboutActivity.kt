/*
 * Shows the About screen: app version, agreement links, an open-source notice, filing information
 * and a stop-service flow. Agreement and notice taps build a parameter map and pass a URL to the
 * web router. A stop-service tap goes to the view model, which answers with events that initView
 * observes and processStopServiceUiState turns into dialogs, toasts, a loading indicator or an app
 * exit. The two dialog fields are shared state: they block showing a second copy, are dismissed on
 * DismissChinaDialog and are redrawn after a configuration change. Each lifecycle override wraps
 * its super call in NBS instrumentation calls.
 */
package com.dorbebex.research.module.mine.mainmodule.view

import android.content.res.Configuration
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.dorbebex.health.library.account.HnAccountManager
import com.dorbebex.research.R
import com.dorbebex.research.contract.activitty.BaseBVMActivity
import com.dorbebex.research.module.mine.databinding.ActivityAboutBinding
import com.dorbebex.research.module.mine.mainmodule.viewmodule.AboutViewModel
import com.dorbebex.research.module.mine.mainmodule.viewmodule.MineDialogEvent as StopServiceUiState
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.ApmVendor
import unnamed.AppContextHolder
import unnamed.AppLogger
import unnamed.ChildDialogHolder
import unnamed.ConfirmDialog
import unnamed.ExceptionFormatter
import unnamed.HnGrsManager
import unnamed.LoadingDialog
import unnamed.AgreementCache
import unnamed.ThreeButtonTipDialog
import unnamed.ViewUtils

/**
 * 服务、条款协议界面
 */
@NBSInstrumented
class AboutActivity : BaseBVMActivity<ActivityAboutBinding, AboutViewModel>() {
    /**
     * The latest confirm dialog built by showPromptDialog; its isShowing check stops a second copy
     * from stacking, and it is dismissed on DismissChinaDialog and refreshed on configuration
     * change.
     */
    private var promptDialog: ConfirmDialog? = null

    /**
     * The latest three-button dialog built by showStopDialog; the same duplicate guard applies,
     * and onConfigurationChanged shows it again if it was visible.
     */
    private var stopDialog: ThreeButtonTipDialog? = null

    companion object {
        const val TAG = "AboutActivity"

        /**
         * Route key used in every parameter map given to the web router; each web jump here names
         * the same simple web page path.
         */
        const val KEY_PAGE_PATH = "key_page_path"
    }

    override fun createViewModel(): AboutViewModel {
        return AboutViewModel()
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_about
    }

    /**
     * Also sent as the sp_name entry by jumpToWebPage.
     */
    override fun getTpName(): String {
        return "40.07"
    }

    override fun initView() {
        super.initView()
        AppLogger.logInfo(TAG, "initView")
        val title = getString(R.string.about)
        setHeadTitle(title, true)
        initBottomFilingInfo()
        // The suffix is added only when isChinaMainland is exactly true and isWearBeta holds. For
        // example, versionName "1.2" is shown as "1.2-wearBeta", while a null isChinaMainland
        // counts as false.
        val appVersionName = if (AppContextHolder.isChinaMainland == true && AppContextHolder.isWearBeta) {
            AppContextHolder.versionName + "-wearBeta"
        } else {
            AppContextHolder.versionName
        }
        mBinding.tvVersion.text = String.format(
            Locale.getDefault(), getString(R.string.app_version), appVersionName
        )
        mBinding.protocolUpdatedAgreement.text = String.format(
            Locale.getDefault(),
            getString(R.string.honor_protocol_updated_agreement),
            getString(R.string.honor_research_app_name)
        )
        mBinding.privacyAgreement.text = String.format(
            Locale.getDefault(),
            getString(R.string.privacy_statement),
            getString(R.string.honor_research_app_name)
        )

        mBinding.stopService.text = String.format(
            Locale.getDefault(),
            getString(R.string.stop_honor_research_service),
            getString(R.string.honor_research_app_name)
        )

        // Stop-service events are observed with this activity as lifecycle owner, so their
        // delivery follows this screen's lifecycle and each one goes through
        // processStopServiceUiState.
        lifecycleScope.launch {
            mViewModel.stopServiceUiState.observe(this@AboutActivity) { event: StopServiceUiState ->
                processStopServiceUiState(event)
            }
        }
    }

    /**
     * 底部展示备案信息
     */
    private fun initBottomFilingInfo() {
        // These views are found by id rather than through mBinding; the !! throws if the layout
        // lacks either id.
        val filingInfoTv = findViewById<TextView>(R.id.tv_filing_information)!!
        val allRightsReservedContentsTv = findViewById<TextView>(R.id.allRightsReservedContents)!!
        val copyRightText = String.format(
            Locale.ENGLISH, getString(R.string.copyright_v4),
            String.format(Locale.getDefault(), "%d", 2025)
        )
        allRightsReservedContentsTv.text = copyRightText
        // Filing text shows only when isChinaMainland is exactly true; false or null hides the
        // view and sets no click listener.
        if (AppContextHolder.isChinaMainland == true) {
            ViewUtils.setVisible(filingInfoTv, true)
            val filingStr = String.format(
                Locale.getDefault(),
                getString(R.string.filing_information),
                getString(R.string.icp_number)
            )
            filingInfoTv.text = filingStr
            // A tap opens the ICP URL resource in the simple web page; no key_web_title is passed,
            // unlike the open-source link.
            filingInfoTv.setOnClickListener { v: View? ->
                NBSActionInstrumentation.onClickEventEnter(v)
                val icpUrl = getString(R.string.ICP_URL)
                val params =
                    linkedMapOf<String, Any>(
                        KEY_PAGE_PATH to "/web_module/web_simple_activity",
                        "key_web_url" to icpUrl
                    )
                // If no web router is registered, the safe call makes the tap do nothing.
                ChildDialogHolder.webRouter?.jumpWebActivity(this, icpUrl, params)
                NBSActionInstrumentation.onClickEventExit()
            }
        } else {
            ViewUtils.setVisible(filingInfoTv, false)
        }
    }

    private fun initClick() {
        mBinding.openSourceLicense.setOnClickListener { v: View? ->
            NBSActionInstrumentation.onClickEventEnter(v)
            // 外链三方软件
            val obsUrl: String = HnGrsManager.getHostUrl(ApmVendor.OBS).orEmpty()
            val openSourceUrl = String.format(
                "%s/researchOpenSource/latest/android_openSource.html",
                obsUrl
            )
            val params = linkedMapOf<String, Any>(
                AboutActivity.KEY_PAGE_PATH to "/web_module/web_simple_activity",
                "key_web_url" to openSourceUrl
            )
            // The title entry is added after the map is built, so the web page shows the
            // open-source label; jumpToWebPage instead always passes "no".
            params["key_web_title"] =
                AppContextHolder.getContext().getString(R.string.open_source)
            ChildDialogHolder.webRouter?.jumpWebActivity(this, openSourceUrl, params)
            NBSActionInstrumentation.onClickEventExit()
        }
        ViewUtils.bindClick(mBinding.protocolUpdatedAgreement) {
            // The cached agreement of type USER_AGR supplies its content, which is used as the
            // page URL.
            val protocolUrl = AgreementCache.PrivacyHelper.getPrivacyAgreement(
                "USER_AGR"
            ).getAgreementContent()

            val apmDomainUrl = StringBuilder(1024).append(protocolUrl).append("").toString()
            jumpToWebPage(apmDomainUrl)
        }

        ViewUtils.bindClick(
            mBinding.privacyAgreement
        ) {
            // The privacy link uses the PRIVACY_AGR_EXCERPTA agreement type and goes through the
            // same jumpToWebPage path as the user agreement.
            val privacyUrl = AgreementCache.PrivacyHelper.getPrivacyAgreement(
                "PRIVACY_AGR_EXCERPTA"
            ).getAgreementContent()
            jumpToWebPage(privacyUrl)
        }

        ViewUtils.bindClick(mBinding.stopService) {
            AppLogger.logInfo(TAG, "stopService click")
            // Starts the stop flow with action 0. The result comes back as events: ShowChinaDialog
            // with 0 picks a dialog by login state, and ShowOverseaDialog shows the stop dialog
            // directly.
            mViewModel.clickStopService(0)
        }
    }

    /**
     * 隐私协议、条款政策
     */
    private fun jumpToWebPage(url: String, isCardView: Boolean = false) {
        // Both callers leave isCardView false. A null tabId is sent as an empty string, and the
        // page title entry is the fixed value "no".
        AppLogger.logWarn(TAG, "jumpToWebPage() ")
        val params = linkedMapOf<String, Any?>(
            KEY_PAGE_PATH to "/web_module/web_simple_activity",
            "tab_id" to (tabId ?: ""),
            "sp_name" to getTpName(),
            "key_web_url" to url, "is_card_view" to isCardView,
            "key_web_title" to "no"
        )
        ChildDialogHolder.webRouter?.jumpWebActivity(this, url, params)
    }

    private fun processStopServiceUiState(stopServiceUiState: StopServiceUiState) {
        // Each event type leads to one UI action. A type matched by none of the branches is only
        // logged, so a new event type does nothing until a branch is added here.
        if (stopServiceUiState is StopServiceUiState.NotNetworkAvailable) {
            mViewModel.loge("clearCloudData", "NotNetworkAvailable")
            val tips = AppContextHolder.getContext().getString(R.string.hn_network_disconnect_and_check)
            // Toasts are posted from a Main-dispatcher coroutine and use the application context
            // rather than the activity.
            CoroutineScope(Dispatchers.Main).launch {
                Toast.makeText(AppContextHolder.getContext(), tips, Toast.LENGTH_SHORT).show()
            }
        } else if (stopServiceUiState is StopServiceUiState.ShowOverseaDialog) {
            mViewModel.logi("clearCloudData", "ShowOverseaDialog")
            // Unlike ShowChinaDialog with action 0, this path shows the stop dialog without
            // checking login state.
            showStopDialog()
        } else if (stopServiceUiState is StopServiceUiState.ShowChinaDialog) {
            mViewModel.logi("clearCloudData", "ShowChinaDialog")
            handleShowDialog(stopServiceUiState)
        } else if (stopServiceUiState is StopServiceUiState.DismissChinaDialog) {
            mViewModel.logi("clearCloudData", "DismissChinaDialog")
            // Both dialogs are closed; either field may still be null if that dialog was never
            // built.
            stopDialog?.dismiss()
            promptDialog?.dismiss()
        } else if (stopServiceUiState is StopServiceUiState.ShowLoading) {
            mViewModel.logi("clearCloudData", "ShowLoading")
            LoadingDialog.show(this@AboutActivity)
        } else if (stopServiceUiState is StopServiceUiState.DismissLoading) {
            mViewModel.logi("clearCloudData", "DismissLoading")
            // The loading indicator is always closed here; only an actionType above 0 adds the
            // long exit toast, so 0 ends quietly.
            LoadingDialog.dismissLoading(true) {}
            AppLogger.logInfo(TAG, "stopServiceUiState.actionType=" + stopServiceUiState.actionType)
            if (stopServiceUiState.actionType > 0) {
                val tips = AppContextHolder.getContext().getString(R.string.exited_honor_research)
                CoroutineScope(Dispatchers.Main).launch {
                    Toast.makeText(AppContextHolder.getContext(), tips, Toast.LENGTH_LONG).show()
                }
            }
        } else if (stopServiceUiState is StopServiceUiState.Success) {
            handleSuccess(stopServiceUiState)
        } else if (stopServiceUiState is StopServiceUiState.Failure) {
            // Failure also closes the loading indicator before its toast, so a spinner opened by
            // ShowLoading does not stay on screen.
            LoadingDialog.dismissLoading(true) {}
            mViewModel.logi("clearCloudData", "StopServiceUiState.Failure ,show Toast")
            val tips = AppContextHolder.getContext().getString(R.string.failure_prompt)
            CoroutineScope(Dispatchers.Main).launch {
                Toast.makeText(AppContextHolder.getContext(), tips, Toast.LENGTH_SHORT).show()
            }
        } else {
            mViewModel.logi("clearCloudData", "not processStopServiceUiState")
        }
    }


    /**
     * 继续停止服务 {action = 2} 停止服务并清除数据 {action = 3} 登录游客模式停止服务 {action=4}
     * ([StopServiceUiState.Success])
     */
    private fun handleSuccess(stopServiceUiState: StopServiceUiState.Success) {
        // Actions 2, 3 and 4 all end the app through exitApp and differ only in their log text.
        // Any other value is logged and the screen stays open.
        when (stopServiceUiState.actionType) {
            2 -> {
                mViewModel.logi("clearCloudData", "StopServiceUiState.Success exitApp")
                exitApp()
            }

            3 -> {
                mViewModel.logi("clearCloudData", "StopService and clean data Success exitApp")
                exitApp()
            }

            4 -> {
                mViewModel.logi("clearCloudData", "visitorMode StopService Success exitApp")
                exitApp()
            }

            else -> {
                AppLogger.logInfo(TAG, "other action is ${stopServiceUiState.actionType}")
            }
        }
    }


    /**
     * ([StopServiceUiState.ShowChinaDialog])
     */
    private fun handleShowDialog(stopServiceUiState: StopServiceUiState.ShowChinaDialog) {
        // Action 0 decides by login: a logged-in user gets the three-button dialog and a guest
        // gets the prompt dialog. Action 1 always shows the prompt, and 2 skips dialogs and calls
        // clickStopDialogEnter(2).
        when (stopServiceUiState.actionType) {
            0 -> {
                if (HnAccountManager.isLogin()) {
                    showStopDialog()
                } else {
                    showPromptDialog()
                }
            }

            1 -> showPromptDialog()
            2 -> mViewModel.clickStopDialogEnter(2)
            else -> {
                AppLogger.logInfo(TAG, "other action is ${stopServiceUiState.actionType}")
            }
        }
    }


    /**
     * 停止服务弹窗
     */
    private fun showStopDialog() {
        AppLogger.logWarn(TAG, "showStopDialog")
        // Returning early keeps a second stop dialog from opening over a visible one, for example
        // after repeated events.
        if (stopDialog?.isShowing == true) {
            AppLogger.logWarn(TAG, "StopDialog isShowing return")
            return
        }
        val title = getString(R.string.stop_health_service)
        val content = getString(R.string.about_stop_service_new_tip1)
        // Button mapping: stop only sends 2, stop and clear data sends 1, and cancel asks the view
        // model to dismiss.
        val threeButtonListener: ThreeButtonTipDialog.ThreeButtonListener =
            object : ThreeButtonTipDialog.ThreeButtonListener {
                override fun onStopService() {
                    mViewModel.clickStopCleanDialogEnter(2)
                }

                override fun onStopAndClearData() {
                    mViewModel.clickStopCleanDialogEnter(1)

                }

                override fun onCancel() {
                    mViewModel.dismiss()
                }
            }
        // A new dialog is built on each call and replaces the previous reference, which
        // onConfigurationChanged and DismissChinaDialog then act on.
        stopDialog = ThreeButtonTipDialog(this, title, content, threeButtonListener)
        // A failure in show is logged; stopDialog keeps the new instance even though it is not
        // showing.
        try {
            stopDialog?.show()
        } catch (e: Exception) {
            AppLogger.logException(TAG, e)
        }
    }

    /**
     * 补充提醒弹窗
     */
    private fun showPromptDialog() {
        AppLogger.logWarn(TAG, "showPromptDialog")
        if (promptDialog?.isShowing == true) {
            AppLogger.logWarn(TAG, "showPromptDialog isShowing return")
            return
        }
        // Login state sets the text and buttons. A logged-in user sees "no" and stop service; a
        // guest sees "no" and "yes", with the accent color on the second button.
        if (HnAccountManager.isLogin()) {
            val title = getString(R.string.prompt)
            val content = getString(R.string.about_stop_service_new_tip2)
            val btnText = arrayOf(getString(R.string.no), getString(R.string.stop_health_service))
            val colorIds = intArrayOf(
                com.hihonor.uikit.hwresources.R.color.magic_functional_blue,
                com.hihonor.uikit.hwresources.R.color.magic_color_8
            )
            promptDialog = ConfirmDialog(this, content, title, colorIds, btnText)
        } else {
            val title = getString(R.string.prompt)
            val content = getString(R.string.not_login_prompt_content)
            val buttonText = arrayOf(getString(R.string.no), getString(R.string.yes))
            val colorIds = intArrayOf(
                com.hihonor.uikit.hwresources.R.color.magic_functional_blue,
                com.hihonor.uikit.hwresources.R.color.magic_accent
            )
            promptDialog = ConfirmDialog(this, content, title, colorIds, buttonText)
        }

        // Both buttons get the same background in either branch, applied after construction
        // through the dialog's binding.
        promptDialog?.binding?.tvCancel?.setBackgroundResource(R.drawable.shape_dialog_normal_button)
        promptDialog?.binding?.tvSave?.setBackgroundResource(R.drawable.shape_dialog_normal_button)

        // Login state is read again when the user taps, so the action matches the state at that
        // moment rather than when the dialog was built.
        promptDialog?.callback = object : ConfirmDialog.ActionCallback {
            override fun onFail() {
                mViewModel.dismiss()
            }

            override fun onSuccess() {
                // A logged-in user triggers full data deletion; a guest sends action 4, which
                // handleSuccess treats as a reason to exit the app.
                if (HnAccountManager.isLogin()) {
                    (mViewModel as AboutViewModel).realDeleteUserAllData()
                } else {
                    mViewModel.clickStopCleanDialogEnter(4)
                }
            }

        }
        try {
            promptDialog?.show()
        } catch (e: Exception) {
            AppLogger.logException(TAG, e)
        }
    }

    /**
     * 终止应用
     */
    private fun exitApp() {
        // Delegates to AppUtils.exitApp from the utilcode library, which finishes the app's
        // activities and ends the process.
        com.blankj.utilcode.util.AppUtils.exitApp()
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // The touch is reported to the gesture instrumentation before normal dispatch, and the
        // result of the super call is returned unchanged.
        NBSGestureInstrument.dispatchTouchEvent(event)
        return super.dispatchTouchEvent(event)
    }

    /**
     * The prompt dialog re-lays itself out in place. The stop dialog is redrawn by dismissing and
     * showing it again, only when it is visible. Any exception is logged under a separate tag
     * instead of being thrown.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        AppLogger.logInfo(TAG, "onConfigurationChanged")
        super.onConfigurationChanged(newConfig)
        promptDialog?.refreshLayout()
        stopDialog?.let { dialog ->
            try {
                // 配置变化后重新显示弹窗
                if (dialog.isShowing) {
                    dialog.dismiss()
                    dialog.show()
                }
            } catch (e: Exception) {
                AppLogger.logError(
                    "CommonThreeBottomTipDialog",
                    ExceptionFormatter.buildMessage(e, StringBuilder("Dialog isConfigurationChanged exception:"))
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Instrumentation begins before super.onCreate and ends after the click setup, so the
        // measured span covers both.
        NBSAppInstrumentation.activityCreateBeginIns(this)
        super.onCreate(savedInstanceState)
        AppLogger.logWarn(TAG, "AboutActivity onCreate")
        // This runs after super.onCreate, and the handlers it installs read mBinding and
        // mViewModel.
        initClick()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onDestroy() {
        AppLogger.logInfo(TAG, "onDestroy")
        super.onDestroy()
        // Closes a loading indicator opened by ShowLoading so it does not stay after this screen
        // is destroyed.
        LoadingDialog.dismissLoading(true) {}
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Key presses are reported to the instrumentation and then handled by the default path.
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
        AppLogger.logWarn(TAG, "AboutActivity onResume")
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        // Stop uses a single instrumentation call before super, unlike the begin/end pairs in the
        // other lifecycle methods.
        NBSAppInstrumentation.activityStop(this)
        super.onStop()
    }
}

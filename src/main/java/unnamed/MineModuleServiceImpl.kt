/*
 * Implements the mine module's service interface around several app singletons. init configures
 * the member card SDK from the app environment and wires its network interceptors, navigation
 * handlers, whitelists and tracing. It then either sends the signed-in account's identity to
 * McSingle or registers a listener for a later login. initAfterLogin and onBasicWorkReady start
 * the help SDK right away when signed in, or hand that step to a LoginStateListener.
 * showPrivacyUpdateDialog and showAppUpgradeDialog build or reuse dialogs and return them to the
 * caller. The remaining methods are thin calls into PrivacySignManager, SwitchController,
 * MessageCenterManager, ConfigSyncService and similar objects, exposing their flows and jobs.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.fragment.app.FragmentManager
import com.hihonor.membercard.McSingle
import com.dorbebex.health.library.account.HnAccountManager
import com.dorbebex.research.R
import com.dorbebex.research.library.widget.scrollview.HealthNestedScrollView
import com.dorbebex.research.main.MainActivity
import com.dorbebex.research.module.mine.submodule.messagecenter.manager.MessageCenterManager
import com.dorbebex.research.module.mine.widget.AppUpgradeTipsDialog
import java.util.Arrays
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Declares no fields of its own; all state lives in the singletons it calls, so separate instances
 * share the same SDK, job and dialog state.
 */
class MineModuleServiceImpl : UpgradeTipsController {

    /**
     * Installed as the SDK's loginCall in init. When the member card SDK asks for a login, it
     * opens the login page if nobody is signed in. Otherwise it refreshes the token and passes the
     * new user id and access token back to McSingle.
     */
    class PullUpLoginCallback : MemberCardLoginCallback {
        override fun onLoginRequired() {
            // The work is launched in a new main-dispatcher scope, so onLoginRequired returns
            // before any of it runs.
            CoroutineScope(Dispatchers.Main).launch {
                AppLogger.logInfo(
                    "MineModuleService",
                    "MemberCard:-----------pullUpLogin--------"
                )

                if (!HnAccountManager.isLogin()) {
                    HnAccountManager.startLoginPage()
                } else {
                    //用户身份更新/重新授权  通知SDK  使用新的身份去重新获取 卡片数据
                    val updateATResult = HnAccountManager.refreshToken()
                    // A missing user id or access token is sent as an empty string rather than
                    // skipped.
                    DeviceTextUtils.sendInnovationAuthEvent(
                        McSingle,
                        updateATResult.userId ?: "",
                        updateATResult.accessToken ?: ""
                    )

                    (if (AnalyticsBridge.isOverseas) HiAnalyticsEvent.EventBuilder("") else null)?.let {
                        // This block runs only when AnalyticsBridge.isOverseas is true; otherwise
                        // the builder expression is null and let is skipped.
                        it.uidEnabled = true
                        it.put("tag", "Member")
                        it.put("body", "pullUpLogin")
                        HiAnalyticsEvent.report(it.build(), false, 3)
                    }
                }
            }
        }
    }

    /**
     * Does nothing beyond this log line unless isSdkReady is exactly true; a null value counts as
     * not ready.
     */
    override fun init(context: Context) {
        AppLogger.logWarn("MineModuleService", "MineModuleService init =---------------->")

        if (AppContextHolder.isSdkReady == true) {
            AppLogger.logInfo(
                "MineModuleService",
                "MineModuleService memberSDKInit =---------------->"
            )
            //初始化会员卡SDK
            val sdkEnv = when (AppContextHolder.getEnvironment()) {
                "sit" -> "uat"
                "prd" -> "pro"
                "demo" -> "pro"
                else -> "sit"
            }

            // Logging is on for every environment except prd and demo. For example, sit maps to
            // SDK env uat with logging on, prd maps to pro with logging off, and an unknown
            // environment maps to sit with logging on.
            val isLogEnable: Boolean =
                AppContextHolder.getEnvironment() != "prd" && AppContextHolder.getEnvironment() != "demo"

            // The builder exposes a mutable config object; its fields are filled in below and
            // SdkConfig is then built from the builder.
            val builder = SdkConfig.Builder()
            val params = builder.config
            params.context = AppContextHolder.application
            params.env = sdkEnv
            params.enableLog = isLogEnable
            params.cardType = 2
            params.serviceUnit = "INNOVATION"
            params.enableGrowthPage = true
            params.enableSdk = true
            params.logInterceptor = LogInterceptor(AppHelper)
            params.loginCall = PullUpLoginCallback()
            val config = SdkConfig(builder)

            // This must come before the lines below, since they read McSingle.config rather than the
            // local config.
            McSingle.config = config
            McCardLogger.debugEnabled = config.enableLog
            McCardLogger.logger = config.logInterceptor

            // Replace the HTTP interceptors with the configured ones
            NetworkClient.interceptors.clear()
            for (interceptor in config.interceptors) {
                NetworkClient.interceptors.add(interceptor)
            }
            // The dispatcher is read from McSingle.config, so it depends on the assignment made
            // above.
            NetworkClient.dispatcher = McSingle.config.dispatcher

            // Existing handlers that match NonCreateServiceUrlPredicate are dropped first. Every
            // entry of config.navigates is then appended, and handlers that did not match stay
            // ahead of them in the chain.
            HandlerChain.handlers.removeIf(NonCreateServiceUrlPredicate())
            for (interceptor in McSingle.config.navigates) {
                HandlerChain.handlers.add(interceptor)
            }

            val mcConfig = McSingle.config
            val env = mcConfig.env
            val unit = mcConfig.serviceUnit
            McCardLogger.logSafe(
                "MemberCard",
                "MemberCard init start,enableSdk: " + McSingle.config.enableSdk + ", env: " + env +
                        ", unit: " + unit + ", type: " + mcConfig.cardType
            )
            // A blank unit or env, or a missing configInfo or imageAgent, only reports an error
            // message through the logger; init carries on with the rest of the setup regardless.
            if (MapStringUtils.isEmpty(unit) || MapStringUtils.isEmpty(env) ||
                McSingle.config.configInfo == null || McSingle.config.config.imageAgent == null
            ) {
                val args = arrayOf<Any>("memberCard sdk init error")
                McCardLogger.logger?.reportMessage(
                    "McCardLogSafe: " + McCardLogger.getCallerLocation() + "MemberCard ==> " + args.contentDeepToString()
                )
            }

            GlobalParamStore.shared.addGlobalExtra(McSingle.config.extras)
            val whiteListConfig = McSingle.config
            WebWhiteList.addWhiteListEntries(whiteListConfig.webWhiteList, whiteListConfig.jsWhiteList)
            // The reload runs before the tracing block, so the DAP branch below looks up DAP_URL
            // after it.
            ApiNotation.reload()

            val traceConfig = McSingle.config
            val traceChannel = traceConfig.traceChannel
            // Tracing is set up only when enableSdk is true; otherwise TraceSingle keeps whatever
            // channel and tracker it already had.
            if (traceConfig.enableSdk) {
                TraceSingle.channel = traceChannel
                // Channel 1 builds a DAP tracker, channel 2 installs MembershipCardTracker, and
                // any other value clears the tracker to null.
                when (traceChannel) {
                    1 -> {
                        val dapUrl = ApiNotation.lookup("DAP_URL")
                        val dapBuilder = DapConfig.Builder()
                        dapBuilder.url = dapUrl
                        dapBuilder.autoReport = true
                        dapBuilder.batchSize = 100
                        // toSeconds on a SECONDS value returns it unchanged, so the interval is 3.
                        dapBuilder.reportIntervalSeconds = TimeUnit.SECONDS.toSeconds(3L)
                        // Batch size is kept between 5 and 99
                        dapBuilder.batchSize = Math.min(Math.max(dapBuilder.batchSize, 5), 99)
                        // The clamp above turns the 100 into min(max(100, 5), 99) = 99 before
                        // DapConfig is built.
                        val dapTracker = DapTracker(McSingle.getContext(), DapConfig(dapBuilder))
                        // The DAP tracker is stored only if no cached list exists yet. On a later
                        // init that finds a list already present, a new tracker is built but not
                        // kept.
                        if (CommonUtils2.cachedList == null) {
                            CommonUtils2.cachedList = Arrays.asList(dapTracker)
                        }
                        // For channel 1, TraceSingle.tracker is a MemberCardTracker, separate from
                        // the DapTracker held in cachedList.
                        TraceSingle.tracker = MemberCardTracker()
                        McCardLogger.logWithArgs("TraceSingle", "init track-dap")
                    }
                    2 -> {
                        McCardLogger.logWithArgs("TraceSingle", "init track-ga")
                        TraceSingle.tracker = MembershipCardTracker()
                    }
                    else -> {
                        TraceSingle.tracker = null
                        McCardLogger.logWithArgs("TraceSingle", "init track-none")
                    }
                }
            }

            McCardLogger.logSafe("MemberCard", "MemberCard init end")
            // A signed-in account has its user id and token sent to McSingle immediately, just as
            // PullUpLoginCallback does after a token refresh; otherwise a listener is registered
            // for a later login.
            if (HnAccountManager.isLogin()) {
                AppLogger.logInfo("MineModuleService", "HnAccountManager isLogin McSingle")
                DeviceTextUtils.sendInnovationAuthEvent(
                    McSingle,
                    HealthLogger.getAccountModelUserId(HnAccountManager) ?: "",
                    HnAccountManager.accountModel.value?.accessToken ?: ""
                )
                (if (AnalyticsBridge.isOverseas) HiAnalyticsEvent.EventBuilder("") else null)?.let {
                    it.uidEnabled = true
                    it.put("tag", "Member")
                    it.put("body", "MineModuleService isLogin refresh McSingle")
                    HiAnalyticsEvent.report(it.build(), false, 3)
                }

            } else {
                // A new MineLoginListener is registered on every init call that finds nobody
                // signed in.
                val mineLoginListener = MineLoginListener()
                HnAccountManager.registerLoginListener(mineLoginListener)
            }

        }
    }


    /**
     * Registered by initAfterLogin when nobody is signed in. On a successful login it starts the
     * help SDK and passes a lambda that unregisters this listener. Whether and when the listener
     * is removed depends on HelpSdkInitializer calling that lambda.
     */
    class LoginStateListener(
        private val service: MineModuleServiceImpl, private val context: Context
    ) : LoginCallback {
        override fun onLoginSuccess() {
            AppLogger.logInfo("MineModuleService", "onLoginSuccess, initHelpSDK")
            // Here this is the listener, not the lambda, because Kotlin lambdas have no this of
            // their own.
            val removeLoginCallback: () -> Unit = { HnAccountManager.unregisterLoginListener(this) }
            CoroutineScope(Dispatchers.Main).launch {
                HelpSdkInitializer.initHelpSdk(
                    service,
                    removeLoginCallback,
                    context
                )
            }
        }

        /**
         * All other login events are ignored by this listener.
         */
        override fun onLoginFailed(errorCode: Int, errorMsg: String) {}
        override fun onLogout() {}
        override fun onAccessTokenUpdate(accountId: String, accessToken: String) {}
        override fun onLoginCancel() {}
    }

    /**
     * When already signed in, the help SDK starts at once with a no-op removal callback, since no
     * listener was registered. Otherwise the start is deferred to a LoginStateListener.
     */
    override fun initAfterLogin(context: Context) {
        if (HnAccountManager.isLogin()) {
            CoroutineScope(Dispatchers.Main).launch {
                HelpSdkInitializer.initHelpSdk(this@MineModuleServiceImpl, {}, context)
            }

        } else {
            HnAccountManager.registerLoginListener(
                LoginStateListener(
                    service = this@MineModuleServiceImpl, context = context
                )
            )
        }
    }

    /**
     * Runs SwitchToIoCoroutine on the IO dispatcher and returns its result to the suspended
     * caller.
     */
    override suspend fun hasUpgradeInfo(): Boolean = withContext(Dispatchers.IO) {
        SwitchController.SwitchToIoCoroutine()
    }

    override fun releaseResources() {
        CustomizationLogic.checkCustomization()
    }

    /**
     * If AppUpgradeManager reports a download in progress, the automatic check is skipped.
     * Otherwise the check is launched on IO and this method returns without waiting for it.
     */
    override fun checkAppUpgrade() {
        val state = "state_create"
        if (state == "state_create") {
            if (AppUpgradeManager.isDownloading3()) {
                AppLogger.logWarn("CheckUpgradeManager", "isDownloading() = true")
            } else {
                CoroutineScope(Dispatchers.IO).launch {
                    SwitchController.AutoCheckUpgradeCoroutine()
                }
            }
        }
    }

    /**
     * When implicit signing is supported, the IO job is stored in PrivacySignManager.signJob so
     * that cancelPrivacyJob can stop it. Otherwise a not-available dialog is shown on the given
     * activity.
     */
    override fun checkPrivacySign(activity: MainActivity) {
        AppLogger.logInfo("PrivacySignManager", "checkPrivateSign:")

        //检查设备是否支持隐式签署隐私协议
        if (PrivacySignManager.isSignSupported()) {
            PrivacySignManager.signJob = CoroutineScope(Dispatchers.IO).launch {
                PrivacyCheckCoroutine().checkPrivacySign()

            }
        } else {
            DialogBuilder.showNotAvailableDialog(activity)
        }
    }

    /**
     * The flow carries the same map type that showPrivacyUpdateDialog takes.
     */
    override fun getPrivacyFlagFlow(): SharedFlow<ConcurrentHashMap<Int, List<Int>>> = PrivacySignManager.signStatusFlow

    /**
     * If signJob is null, the safe call skips cancel and this method does nothing.
     */
    override fun cancelPrivacyJob() {
        PrivacySignManager.signJob?.cancel()
    }

    /**
     * Flag 2 shows the agreement dialog built here, and flags 3, 4 and 5 show PrivacySignManager's
     * update dialog with fixed id lists. The shown dialog, or null, is returned.
     */
    override fun showPrivacyUpdateDialog(map: ConcurrentHashMap<Int, List<Int>>): Dialog? {
        // Only the first key the map yields is used. An empty map gives a null flag and list,
        // which fall to the else branch, so null is returned.
        val privacyFlag = map.keys.firstOrNull()
        val list = if (privacyFlag != null) map[privacyFlag] else null
        AppLogger.logInfo("PrivacySignManager", "handlePrivacyUpdate:privacyFlag:$privacyFlag")
        // Any flag other than 2, including null, resets the first-agreed state before a dialog is
        // chosen.
        if (privacyFlag != 2) {
            PrivacySignManager.resetFirstPrivacyAgreed("privacyFlag!=AGREE_SIGN_PRIVACY")
        }
        // If the held activity reference is null or cleared, flags 2 to 5 show nothing and the
        // method returns null.
        val activity = AppContextHolder.activityRef?.get() as Activity?
        var dialog: Dialog? = null
        when (privacyFlag) {
            1 -> AppLogger.logInfo("PrivacySignManager", "handlePrivacyUpdate:NONE SIGN PRIVACY")
            2 -> if (activity != null) {
                val title = activity.getString(R.string.honor_research_app_name)
                try {
                    // The agreement dialog appears only when checkShowSignDialog accepts the list;
                    // a null list is checked as empty.
                    if (PrivacySignManager.checkShowSignDialog(list.orEmpty())) {
                        val buttons = arrayOf(
                            activity.getString(R.string.no),
                            activity.getString(R.string.privacy_agree_tip)
                        )
                        val colors = intArrayOf(
                            com.hihonor.uikit.hwresources.R.color.magic_functional_blue,
                            com.hihonor.uikit.hwresources.R.color.magic_text_primary_inverse
                        )
                        val agreeDialog = ActionBarBinding(activity, title, "", colors, *buttons)
                        // The callback receives the same list that was just checked.
                        agreeDialog.resultListener = PrivacyDialogCallback(list.orEmpty())
                        agreeDialog.binding.tvContent.setTextColor(activity.getColor(R.color.color_e6000000))
                        agreeDialog.binding.tvDesc.setTextColor(activity.getColor(R.color.color_e6000000))
                        // The plain content view is hidden, and the description view shows the
                        // privacy text with its links instead.
                        agreeDialog.binding.tvContent.visibility = View.GONE
                        agreeDialog.binding.tvDesc.visibility = View.VISIBLE
                        val root = agreeDialog.binding.root
                        // Limits the dialog content to 80% of the available height
                        root.addOnLayoutChangeListener(DialogHeightAdjuster(root, 0.8f, null))
                        agreeDialog.binding.tvDesc.text = PrivacyAgreementHelper.buildPrivacyText()
                        agreeDialog.binding.tvDesc.highlightColor = activity.getColor(R.color.transp)
                        // LinkMovementMethod makes clickable spans in the text respond to taps.
                        // The transparent highlight color hides the pressed-link tint.
                        agreeDialog.binding.tvDesc.movementMethod = LinkMovementMethod.getInstance()
                        val layoutScrollview: HealthNestedScrollView = agreeDialog.binding.layoutScrollview
                        layoutScrollview.viewTreeObserver.addOnGlobalLayoutListener(
                            ScrollBarLayoutListener(layoutScrollview)
                        )
                        agreeDialog.show()
                        dialog = agreeDialog
                    }
                } catch (e: Exception) {
                    // On any exception the error is logged and the activity is finished. The
                    // method still returns dialog, which stays null unless show had already
                    // completed.
                    AppLogger.logException(e)
                    activity.finish()
                }
            }
            3 -> if (activity != null) {
                val title = activity.getString(R.string.PrivacyUpdateTitle)
                // Flags 3, 4 and 5 pass themselves as the type along with fixed id lists: flags 3
                // and 4 pass one id each, and flag 5 passes both ids.
                dialog = PrivacySignManager.showUpdateDialog(activity, title, "", 3, listOf(1539))
            }
            4 -> if (activity != null) {
                val title = activity.getString(R.string.PrivacyUpdateTitle)
                dialog = PrivacySignManager.showUpdateDialog(activity, title, "", 4, listOf(1540))
            }
            5 -> if (activity != null) {
                val title = activity.getString(R.string.PrivacyUpdateTitle)
                dialog = PrivacySignManager.showUpdateDialog(activity, title, "", 5, listOf(1539, 1540))
            }
            else -> AppLogger.logInfo("PrivacySignManager", "handlePrivacyUpdate:privacyFlag:$privacyFlag")
        }
        return dialog
    }

    /**
     * Starts the help SDK or waits for login, then initialises the message center. The Application
     * is the context passed down, so a LoginStateListener holds no activity.
     */
    override fun onBasicWorkReady(context: Application) {
        AppLogger.logWarn("MineModuleService", "MineModuleService onBasicWorkReady =---------------->")
        initAfterLogin(context)
        MessageCenterManager.init()
    }

    override fun getNewMessageFlow(): StateFlow<Int> = MessageCenterManager.getHaveNewMessageFlow()

    /**
     * The launcher badge count is reset to 0 before the message notifications are cleared.
     */
    override fun clearMessageNotification() {
        BadgeManager.setBadgeCount(BadgeManager.appContext(), 0)

        MessageCenterManager.clearNotification()
    }

    override suspend fun fetchUnreadMessageCount(): Int =
        MessageCenterManager.syncMessageUnreadCount()

    override fun getPrivacyResultFlow(): SharedFlow<Pair<Int, Pair<String?, String?>?>> = ConfigSyncService.switchQueryRequests

    override fun getUpgradeStateFlow(): SharedFlow<Boolean> = SwitchController.upgradeStateFlow

    override fun getUpgradeTipsFlow(): SharedFlow<Boolean> = SwitchController.upgradeTipsFlow
    /**
     * Launches the push token refresh in a scope from LogHelper.createLoggedScope and returns
     * without waiting for it.
     */
    override fun notifyPrivacySignStatus() {
        LogHelper.createLoggedScope("PrivacySignManager", "notifyPrivacySignStatus:true").launch {
            PushTokenRefreshCoroutine().run()
        }
    }

    override fun isDownloading2(): Boolean {
        return AppUpgradeManager.isDownloading3()
    }

    /**
     * Returns null when SwitchController holds no upgradeInfo. Otherwise it returns the
     * AppUpgradeTipsDialog already registered under the tag, or a newly shown one.
     */
    override fun showAppUpgradeDialog(
        fragmentManager: FragmentManager,
        context: Context,
        isFromMainActivity: Boolean,
        callBack: (() -> Unit)?,
        callBackSuccess: (() -> Unit)?
    ): AppUpgradeTipsDialog? {
        AppLogger.logInfo("MineModuleService", "showAppUpgradeDialog")

        val upgradeInfo = SwitchController.upgradeInfo
        var dialog: AppUpgradeTipsDialog? = null
        if (upgradeInfo != null) {
            // Locking on the dialog's companion makes concurrent calls do their lookup and show
            // one at a time.
            synchronized(AppUpgradeTipsDialog.Companion) {
                // A dialog an earlier call showed waits in a pending transaction; running it first
                // lets the tag lookup find that dialog too.
                if (!fragmentManager.isDestroyed) {
                    fragmentManager.executePendingTransactions()
                }
                val prevFragment = fragmentManager.findFragmentByTag("AppUpgradeTipsDialog")
                // A fragment under the tag that is not an AppUpgradeTipsDialog is ignored, and a
                // new dialog is still shown with the same tag.
                if (prevFragment != null && prevFragment is AppUpgradeTipsDialog) {
                    dialog = prevFragment
                }

                if (dialog == null) {
                    val args = Bundle().apply {
                        // upgradeInfo is stored with putSerializable, so its type must implement
                        // Serializable.
                        putSerializable("upgradeInfo", upgradeInfo)
                        putBoolean("isFromMainActivity", isFromMainActivity)
                    }
                    val newDialog = AppUpgradeTipsDialog()
                    newDialog.arguments = args
                    newDialog.show(fragmentManager, "AppUpgradeTipsDialog")
                    // A reused dialog keeps its earlier callbacks. callBack and callBackSuccess
                    // are attached only to a new dialog, after show has been called.
                    newDialog.setCancelClick(callBack)
                    newDialog.setSuccessClick(callBackSuccess)
                    dialog = newDialog
                }
            }
        }
        return dialog
    }

    override fun clearHomeState() {
        ConfigSyncService.querySwitchConfig(1, null)
    }

    override fun trackEvent(eventCode: String?, params: String?) {
        // A null params is sent as an empty string, and the first argument is always an empty
        // string here.
        ConfigSyncService.updateSwitchConfig("", eventCode, params.orEmpty())
    }
}

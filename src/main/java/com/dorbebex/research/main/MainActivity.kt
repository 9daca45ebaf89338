/*
 * Hosts the home screen, where a bottom navigation bar switches between four pages and each tab's
 * icon is swapped between a shown and a hidden drawable. initView wires the navigation listener
 * and starts lifecycle-bound coroutines. These collect privacy, new-message and upgrade-tip flows
 * from AppServiceHolder.mAppService and pass each value to observer and collector classes. As a
 * LoginCallback registered in onCreate and unregistered in onDestroy, the activity starts
 * post-login work on success: the message-update receiver, a one-time WorkManager job and switch
 * reports. On logout it removes window entries, the receiver and account state. Lifecycle and
 * input overrides wrap the base calls in NBS instrumentation hooks.
 */
package com.dorbebex.research.main

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Bundle
import android.view.KeyEvent
import android.view.MenuItem
import android.view.MotionEvent
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.hihonor.uikit.hwbottomnavigationview.widget.HwBottomNavigationView
import com.dorbebex.health.library.account.HnAccountManager
import com.dorbebex.research.R
import com.dorbebex.research.databinding.ActivityMainBinding
import com.dorbebex.research.library.data.bloodPressure.BPDataDownloadWorker
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import unnamed.ActivityStack
import unnamed.AnalyticsBridge
import unnamed.AppConfig
import unnamed.AppServiceHolder
import unnamed.AppUpgradeTask
import com.dorbebex.research.main.BadgeCountCollector
import unnamed.CheckIsAdultManager
import unnamed.AdultCheckTask
import unnamed.ConnectDeviceTask
import unnamed.CustomizationLogic
import unnamed.DeviceServiceManager
import unnamed.HonorDeviceUtil
import unnamed.DialogBuilder
import unnamed.WindowTaskManager
import unnamed.DisplayUtils2
import unnamed.ReportSwitchHelper
import unnamed.HiAnalyticsEvent
import unnamed.AgreementState
import unnamed.Logger
import unnamed.LoginCallback
import com.dorbebex.research.main.MessageEventCollector
import unnamed.PrivacySignManager
import unnamed.RouterParams
import unnamed.SplashJumpManager
import unnamed.context

/**
 * Main activity. Responsible for displaying four pages on the home page.
 *
 */
@NBSInstrumented
class MainActivity : MainUIActivity<ActivityMainBinding, MainViewModel>(), LoginCallback {
    // 是否为首次上报
    private var firstReport = true

    /**
     * Held so onConfigurationChanged can dismiss and re-show it while it is visible; onDestroy
     * drops the reference.
     */
    internal var privacyDialog: Dialog? = null

    /**
     * Guards the two privacy-flow subscriptions in initView so a second initView on the same
     * instance does not start duplicate collectors; nothing in this class sets it back to false.
     */
    private var isSubscribed = false

    /**
     * message update receiver
     */
    private var messageUpdateReceiver: BroadcastReceiver? = null

    /**
     * upgrade check
     */
    internal var appUpgradeTask: AppUpgradeTask? = null

    /**
     * Whether dark mode changed
     */
    private var mIsDarkModeChanged = false

    /**
     * Whether the screen type changed
     */
    private var mIsScreenTypeChanged = false

    /**
     * isDarkMode
     */
    private var darkMode = DisplayUtils2.isDarkMode(context())

    /**
     * current screen type
     */
    private var screenType = HonorDeviceUtil.getScreenSizeType(context())

    /**
     * Connection Device Task
     */
    internal var connectDeviceTask: ConnectDeviceTask? = null

    /**
     * Verify whether it is an adult
     */
    internal var checkIsAdultTask: AdultCheckTask? = null

    /**
     * Replaced by doOnNewIntent with parameters built from the incoming intent, so it always holds
     * the most recent routed jump.
     */
    var jumpParams = RouterParams()

    /**
     * Hands the base class a fresh MainViewModel each time it asks; mViewModel is used throughout
     * this activity.
     */
    override fun createViewModel(): MainViewModel {
        return MainViewModel()
    }

    /**
     * check Dark Mode Change
     */
    private fun checkDarkModeChanged() {
        // Compares against the cached value and updates the cache, so the flag describes only the
        // latest check. Example: cached false, now true gives true; a second call while still true
        // gives false.
        val isDarkMode = DisplayUtils2.isDarkMode(context())
        if (darkMode != isDarkMode) {
            darkMode = isDarkMode
            mIsDarkModeChanged = true
        } else {
            mIsDarkModeChanged = false
        }
    }

    /**
     * check is screen changed
     */
    private fun checkScreenChanged() {
        // Same pattern as the dark-mode check: the flag is true only on the call that sees a new
        // screen size type, and the cache is updated so the next identical call resets it.
        val type = HonorDeviceUtil.getScreenSizeType(context())
        if (screenType != type) {
            screenType = type
            mIsScreenTypeChanged = true
        } else {
            mIsScreenTypeChanged = false
        }
    }

    /**
     * Finishes only the topmost entry of ActivityStack, and only when it is another activity;
     * anything below it is left alone. If the stack is empty, nothing happens.
     */
    private fun clearTopOtherActivity() {
        val lastActivity = ActivityStack.getLastActivity()
        if (lastActivity != this && lastActivity != null) {
            lastActivity.finish()
        }
    }

    /**
     * Adds nothing to the base behaviour and passes the flag straight through.
     */
    override fun fullScreen(blackStatusBarText: Boolean) {
        super.fullScreen(blackStatusBarText)
    }

    /**
     * Initialize view.
     */
    override fun initView() {
        super.initView()
        Logger.logInfo(TAG, "MainActivity initView----> ")
        checkScreenChanged()
        checkDarkModeChanged()
        // The default is the current index, so a missing key changes nothing. Only a stored value
        // of 1 is restored; for example, a stored 3 is ignored and the page stays at
        // mCurrentIndex.
        val last = AppConfig.getInstance()
            .getInt("key_last_quit_tab", mCurrentIndex)
        if (last == 1) {
            mCurrentIndex = last
        }
        mBinding.hwBottomNv.setBottomNavListener(object : HwBottomNavigationView.BottomNavListener {
            // BottomNavListener callback function, triggered when selected again
            override fun onBottomNavItemReselected(item: MenuItem, position: Int) {
                Logger.logInfo(TAG, "onBottomNavItemReselected")
            }

            // BottomNavListener callback function, triggered when selected
            override fun onBottomNavItemSelected(item: MenuItem, position: Int) {
                Logger.logInfo(TAG, "onBottomNavItemSelected")
                // selectTab below highlights mCurrentIndex rather than position, so the icon shown
                // follows whatever index the page selection leaves in place.
                selectPage(position)
                mViewModel.syncDataForPageSelected(position)
                if (position == 0) {
                    // Only selecting the first tab triggers the privacy-sign check; if mAppService
                    // is null, nothing is checked.
                    AppServiceHolder.mAppService?.checkPrivacySign(this@MainActivity)
                }
                selectTab(mCurrentIndex)
                // report tab click event
                if (firstReport) {
                    Logger.logInfo(TAG, "first not report")
                    firstReport = false
                } else {
                    Logger.logInfo(TAG, "report click event")
                    // Without the overseas flag the builder is null and the apply block is
                    // skipped, so no click event is sent.
                    val eventBuilder = if (AnalyticsBridge.isOverseas)
                        HiAnalyticsEvent.EventBuilder("880801117") else null
                    eventBuilder?.apply {
                        uidEnabled = true
                        setSpName(this@MainActivity.spName ?: "")
                        setTpName(this@MainActivity.tpName)
                        // The button id comes from the view model's mapping of the tab position,
                        // not from the position itself.
                        params["btn_id"] = mViewModel.indexMappingButtonId(position).toString()
                        HiAnalyticsEvent.report(build(), false, 3)
                    }
                }
            }

            // BottomNavListener callback function, triggered when Not selected
            override fun onBottomNavItemUnselected(item: MenuItem, position: Int) {
                Logger.logInfo(TAG, "onBottomNavItemUnselected")
                // Restores the hidden-style icon of the tab being left; selectTab then sets the
                // shown-style icon on the new one.
                unSelectTab(position)
            }
        })
        // Each observer runs in its own child coroutine on the main dispatcher, so one observer
        // suspending does not hold up the others; all are cancelled with the activity's
        // lifecycleScope.
        lifecycleScope.launch {
            launch(Dispatchers.Main) {
                CheckAdultObserver(this@MainActivity).observe()
            }
        }
        lifecycleScope.launch {
            launch(Dispatchers.Main) {
                UpgradeCheckObserver(this@MainActivity).observe()
            }
        }
        lifecycleScope.launch {
            launch(Dispatchers.Main) {
                DeviceConnectObserver(this@MainActivity).observe()
            }
        }

        if (!isSubscribed) {
            isSubscribed = true
            Logger.logWarn(TAG, "isSubscribed----------------> $isSubscribed}")
            lifecycleScope.launch {
                // collectLatest suspends until the flow completes or the scope is cancelled, so
                // the matching "end" log below runs only after collection stops. Collection pauses
                // below CREATED, and distinctUntilChanged skips repeated equal flags. A new value
                // cancels an observe call that is still running.
                Logger.logWarn(TAG, "lifecycleScope.launch start----------------> $lifecycleScope}")
                // Observe tab badge changes while the page is created
                AppServiceHolder.mAppService?.privacyFlagFlow
                    ?.flowWithLifecycle(lifecycle, Lifecycle.State.CREATED)
                    ?.distinctUntilChanged()
                    ?.collectLatest { PrivacySignObserver(this@MainActivity).observe(it) }
                Logger.logWarn(TAG, "lifecycleScope.launch end----------------> $lifecycleScope}")
            }
            // Observe message update events
            lifecycleScope.launch {
                // The privacy result flow is collected only while the activity is at least STARTED
                // and is wrapped in SwitchesFlow before reaching SwitchesObserver. If mAppService
                // or the flow is null, the coroutine ends at once.
                AppServiceHolder.mAppService?.privacyResultFlow?.flowWithLifecycle(
                    lifecycle,
                    Lifecycle.State.STARTED
                )?.let(::SwitchesFlow)
                    ?.collectLatest { SwitchesObserver().observe(it) }
            }
        }

        // observe new badge data
        observerBadgeData()
    }

    override fun isShowToolbar(): Boolean {
        return false
    }

    /**
     * observer badge data
     */
    private fun observerBadgeData() {
        // observer badge count
        lifecycleScope.launch {
            // New-message counts are collected only while STARTED, so badge updates pause in the
            // background and resume on return.
            AppServiceHolder.mAppService?.newMessageFlow
                ?.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                ?.collect(BadgeCountCollector(this@MainActivity))
        }
        // observer badge flag.
        lifecycleScope.launch {
            // Upgrade tips use CREATED instead, so this collector keeps receiving values while the
            // activity is stopped but not destroyed.
            AppServiceHolder.mAppService?.upgradeTipsFlow
                ?.flowWithLifecycle(lifecycle, Lifecycle.State.CREATED)
                ?.collect(UpgradeDotCollector(this@MainActivity))
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Reapplies the selected icon after a configuration change.
        selectTab(mCurrentIndex)
        privacyDialog?.let {
            try {
                // A visible privacy dialog is dismissed and shown again so it is redrawn under the
                // new configuration. Any exception is only logged and is not rethrown.
                if (it.isShowing) {
                    it.dismiss()
                    it.show()
                }
            } catch (e: Exception) {
                Logger.logInfo("WindowExts", "Dialog isConfigurationChanged exception:${e.message}")
            }
        }
        Logger.logInfo(TAG, "onConfigurationChanged")
    }

    /**
     * Execute on onCreate.
     *
     * @param savedInstanceState Bundle
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this)
        super.onCreate(savedInstanceState)
        firstReport = true
        // A missing key reads as -1, so the routed jump runs when the key is absent or holds zero
        // or a negative value. Any positive stored value skips it.
        val hasJumped: Long = AppConfig.getInstance().getLong(AgreementState.key(), -1L)
        if (hasJumped <= 0L) {
            doOnNewIntent(this.intent)
        }
        Logger.logWarn(TAG, "MainActivity onCreate")
        // register to login event
        HnAccountManager.registerLoginListener(this)
        // check child window
        mViewModel.checkChildIsAddWindowTask(this)
        // OnCreate
        AppServiceHolder.mAppService?.checkAppUpgrade()
        // After the upgrade check, each optional component held by AppServiceHolder is told the
        // activity was created; any that is null is skipped.
        AppServiceHolder.mAppServiceA?.markStateCreated()
        AppServiceHolder.moduleLifecycle?.onCreateState()
        AppServiceHolder.dialogController?.onStateCreate()
        AppServiceHolder.mAppServiceC?.onStateCreate()
        AppServiceHolder.webRouter?.onCreateState()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onDestroy() {
        super.onDestroy()
        // unregister login event
        HnAccountManager.unregisterLoginListener(this)
        // unregister message updates
        unregisterMessageUpdateReceiver()
        // Locks the same WindowTaskManager monitor as onLogout, so clearing and the logout removal
        // never interleave. Both windowMap and disabledWindows are cleared only when windowMap is
        // non-null.
        synchronized(WindowTaskManager) {
            WindowTaskManager.windowMap?.let {
                it.clear()
                WindowTaskManager.disabledWindows.clear()
                Logger.logInfo("WindowTaskManager", "【clear】 size:${it.size}")
            }
        }
        // Passes isFinishing, which tells a real finish apart from a destroy that the activity
        // outlives; onLogout passes null instead.
        DeviceServiceManager.resetStatus(isFinishing)
        // OnDestroy
        AppServiceHolder.mAppService?.cancelPrivacyJob()
        // Report page exit event
        val eventBuilder = if (AnalyticsBridge.isOverseas)
            HiAnalyticsEvent.EventBuilder("880801220")
        else null
        eventBuilder?.apply {
            uidEnabled = true
            udidEnabled = true
            // Maps the current tab to an id string: 1 gives "20", 2 gives "30", 3 gives "40", and
            // 0 or any other index gives "10".
            setTabId(
                when (mCurrentIndex) {
                    1 -> "20"
                    2 -> "30"
                    3 -> "40"
                    else -> "10"
                }
            )
            HiAnalyticsEvent.report(build(), false, 3)
        }
        // Released last so onConfigurationChanged cannot reach a dialog of a destroyed activity.
        privacyDialog = null
    }

    /**
     * The User login successful
     */
    override fun onLoginSuccess() {
        Logger.logInfo(TAG, "---Login Success---")
        PrivacySignManager.onLoginSuccess(this)
        mViewModel.onLoadAccountCenterUserInfo()
        // For a child account the method stops here, so post-login initialisation, the message
        // receiver, the privacy status notice, the async work, the download job and the switch
        // reports are all skipped.
        if (mViewModel.checkIsChild()) {
            Logger.logInfo(TAG, "---mViewModel.checkIsChild()---")
            return
        }

        val appService = AppServiceHolder.mAppService
        appService?.initAfterLogin(context())
        // Registration does nothing if a receiver is already held, so repeated login successes
        // never register twice.
        registerMessageUpdateReceiver()
        appService?.notifyPrivacySignStatus()
        AppServiceHolder.mAppServiceA?.startAsyncWork()
        val healthUpload =
            OneTimeWorkRequest.Builder(BPDataDownloadWorker::class.java).build()
        // Each login success that passes the child check enqueues a new one-time request with no
        // constraints or unique name.
        WorkManager.getInstance(context()).enqueue(healthUpload)
        (HnAccountManager.accountModel.value)?.also {
            // Each flag maps 0 to "off" and any other value to "on". Nothing is reported when the
            // account model has no value.
            ReportSwitchHelper.reportSwitch("0", if (it.recommendedByPerson == 0) "off" else "on")
            ReportSwitchHelper.reportSwitch("1", if (it.recommendedBySport == 0) "off" else "on")
        }

    }

    override fun onAccessTokenUpdate(accessToken: String?, extra: String?) {}

    /**
     * User login Failed.
     *
     * @param errorCode errorCode
     * @param errMsg    message
     */
    override fun onLoginFailed(errorCode: Int, errMsg: String?) {
        Logger.logInfo(TAG, "---onLoginFailed---errorCode${errorCode},${errMsg}")
        when (errorCode) {
            // Only these two codes close the top foreign activity and show the not-available
            // dialog; every other code is logged and ignored.
            70006, 70008 -> {
                clearTopOtherActivity()
                DialogBuilder.showNotAvailableDialog(this)
            }
            else -> {}
        }
    }

    /**
     * User logged out: clears the windows that need login,
     * the message receiver and the account state.
     */
    override fun onLogout() {
        Logger.logInfo(TAG, "onLogout")
        // Keys are collected first and removed afterwards, so the map is not modified while
        // forEach walks it. An entry is removed, from both windowMap and disabledWindows, only
        // when its mWindow is non-null and canShow() returns true.
        synchronized(WindowTaskManager) {
            WindowTaskManager.windowMap?.let {
                val clearList = ArrayList<String>()
                it.forEach { (_, value) ->
                    value.mWindow?.let { window ->
                        if (window.canShow()) {
                            clearList.add(value.mWindowName)
                        }
                    }
                }
                clearList.forEach { key ->
                    it.remove(key)
                    WindowTaskManager.disabledWindows.remove(key)
                    Logger.logInfo("WindowTaskManager", "【clearNeedLogin】 remove $key")
                }
                Logger.logInfo("WindowTaskManager", "【clearNeedLogin】 size:${it.size}")
            }
        }
        unregisterMessageUpdateReceiver()
        // Resets the device service status with null, unlike the isFinishing flag passed from
        // onDestroy.
        DeviceServiceManager.resetStatus(null)
        PrivacySignManager.resetFirstPrivacyAgreed("account logout")
        HnAccountManager.onClearAccountCenterUserInfo()
        mViewModel.dismissChildAccountDialog()
        mViewModel.releaseChildWindowTask()
    }

    /**
     * User login cancel
     */
    override fun onLoginCancel() {}

    /**
     * register message update receiver
     */
    private fun registerMessageUpdateReceiver() {
        // Makes registration idempotent: the held receiver is the marker, so it must be cleared on
        // unregister for a later login to register again.
        if (messageUpdateReceiver != null) {
            return
        }
        messageUpdateReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                MessageEventCollector.onMessageUpdate(intent)
            }
        }
        Logger.logInfo(TAG, "message update registerReceiver")
        // LocalBroadcastManager delivers only broadcasts sent inside this process; each received
        // intent is handed to MessageEventCollector.
        LocalBroadcastManager.getInstance(context())
            .registerReceiver(
                messageUpdateReceiver!!,
                IntentFilter("com.hihonor.action.messagecenter.messageupdate")
            )
    }

    /**
     * unregister message update receiver
     */
    private fun unregisterMessageUpdateReceiver() {
        // Does nothing when no receiver is held, so onLogout and onDestroy may both call it.
        // Clearing the field lets the next registration proceed.
        messageUpdateReceiver?.let {
            Logger.logInfo(TAG, "message update unregisterReceiver")
            LocalBroadcastManager.getInstance(context()).unregisterReceiver(it)
            messageUpdateReceiver = null
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        // Begin and end hooks surround the base call so the instrumentation measures the base
        // class's restart work; onStart follows the same pattern.
        NBSAppInstrumentation.activityRestartBeginIns(this)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        // Stop has a single hook, called before the base call.
        NBSAppInstrumentation.activityStop(this)
        super.onStop()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this)
        super.onResume()
        Logger.logWarn(TAG, "onResume")
        // Re-selects the page, icon and checked navigation item from mCurrentIndex so the bar
        // matches the page after returning. Any adult-check dialog is dismissed in a coroutine.
        selectPage(mCurrentIndex)
        selectTab(mCurrentIndex)
        mBinding.hwBottomNv.setItemChecked(mCurrentIndex)
        lifecycleScope.launch {
            CheckIsAdultManager.dismissDialog(supportFragmentManager)
        }
        CustomizationLogic.checkCustomization()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    /**
     * selectTab
     */
    private fun selectTab(selectIndex: Int) {
        // Tabs 0 to 3 are home, discover, device and mine. Each gets its "_show" drawable with
        // false as the last argument, and any other index leaves the bar unchanged.
        when (selectIndex) {
            0 -> {
                mBinding.hwBottomNv.replaceMenuItem(
                    context().getString(R.string.home),
                    ContextCompat.getDrawable(context(), R.drawable.ic_main_home_show), selectIndex,
                    false
                )
            }
            1 -> {
                mBinding.hwBottomNv.replaceMenuItem(
                    context().getString(R.string.discover),
                    ContextCompat.getDrawable(context(), R.drawable.ic_main_discover_show), selectIndex,
                    false
                )
            }
            2 -> {
                mBinding.hwBottomNv.replaceMenuItem(
                    context().getString(R.string.device),
                    ContextCompat.getDrawable(context(), R.drawable.ic_main_device_show), selectIndex,
                    false
                )
            }
            3 -> {
                mBinding.hwBottomNv.replaceMenuItem(
                    context().getString(R.string.mine),
                    ContextCompat.getDrawable(context(), R.drawable.ic_main_mine_show), selectIndex,
                    false
                )
            }
            else -> null
        }

    }


    /**
     * unSelectTab
     *
     */
    fun unSelectTab(unSelectIndex: Int) {
        // Mirror of selectTab: the same titles and indexes, but with "_hide" drawables and true as
        // the last argument. Indexes outside 0 to 3 do nothing.
        when (unSelectIndex) {
            0 -> {
                mBinding.hwBottomNv.replaceMenuItem(
                    context().getString(R.string.home),
                    ContextCompat.getDrawable(context(), R.drawable.ic_main_home_hide),
                    unSelectIndex,
                    true
                )
            }
            1 -> {
                mBinding.hwBottomNv.replaceMenuItem(
                    context().getString(R.string.discover),
                    ContextCompat.getDrawable(context(), R.drawable.ic_main_discover_hide),
                    unSelectIndex,
                    true
                )
            }
            2 -> {
                mBinding.hwBottomNv.replaceMenuItem(
                    context().getString(R.string.device),
                    ContextCompat.getDrawable(context(), R.drawable.ic_main_device_hide),
                    unSelectIndex,
                    true
                )
            }
            3 -> {
                mBinding.hwBottomNv.replaceMenuItem(
                    context().getString(R.string.mine),
                    ContextCompat.getDrawable(context(), R.drawable.ic_main_mine_hide), unSelectIndex,
                    true
                )
            }
            else -> null
        }

    }


    fun doOnNewIntent(newIntent: Intent) {
        // The intent is wrapped and attached to this activity, then stored before the jump, so
        // jumpParams already holds it when SplashJumpManager handles the uniform jump with
        // argument 2.
        val copy = RouterParams(newIntent)
        copy.attach(this)
        this.jumpParams = copy
        SplashJumpManager.getInstance(this).doUniformJump(
            jumpParams, 2
        )
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // The touch event is passed to the gesture instrumentation before normal dispatch, and the
        // base result is returned unchanged.
        NBSGestureInstrument.dispatchTouchEvent(event)
        return super.dispatchTouchEvent(event)
    }

    companion object {
        /**
         * Shared log tag for every Logger call in this class except the WindowTaskManager and
         * dialog messages, which use their own tags.
         */
        const val TAG: String = "MainActivity_TAG"
    }
}

/*
 * Runs the settings screen: it wires the relatives-authorization switch, the update check, the
 * privacy and agreement entries and the about link, and keeps the switch in step with remote
 * configuration. A user toggle must pass a connectivity check, a login check and a 500 ms debounce
 * before ConfigSyncService.updateSwitchConfig sends "1" or "0" for button "ab000002". Results from
 * switchQueryRequests and buttonConfigUpdates go to the view model through setSwitchState. The
 * view model's authorizedByRelativesSwitchState is observed and written back to the switch while
 * updatingSwitchFromState is raised, so the toggle listener ignores that write. onResume calls
 * initData on every resume, and the lifecycle overrides wrap their super calls in NBS
 * instrumentation.
 */
package com.dorbebex.research.module.mine.mainmodule.view

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.dorbebex.health.library.account.HnAccountManager
import com.dorbebex.research.R
import com.dorbebex.research.contract.activitty.BaseBVMActivity
import com.dorbebex.research.module.mine.databinding.ActivitySettingBinding
import com.dorbebex.research.module.mine.mainmodule.viewmodule.SettingViewModel
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AgreementCache
import unnamed.AppConfig
import unnamed.AppContext
import unnamed.AppServiceHolder
import unnamed.AppUpgradeManager
import unnamed.AppUtils
import unnamed.ConfigSyncService
import unnamed.CheckNewVersionTask
import unnamed.LoadingDialog
import unnamed.LogUtil
import unnamed.NetworkErrorToastTask
import unnamed.RouterProvider
import unnamed.setOnSingleClickListener

@NBSInstrumented
class SettingActivity : BaseBVMActivity<ActivitySettingBinding, SettingViewModel>(){

    companion object {
        const val TAG = "SettingActivity"
    }

    /**
     * Set to true only while the LiveData observer writes the switch, so the change listener
     * returns at once and does not send that state back through updateSwitchConfig; both
     * assignments and the write happen on the main thread.
     */
    private var updatingSwitchFromState = false

    override fun createViewModel(): SettingViewModel {
        return SettingViewModel()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_setting
    }

    /**
     * The switch's initial value is set before its listener is attached, so loading the cached
     * value from AppConfig sends no sync request.
     */
    override fun initView() {
        super.initView()
        setHeadTitle(getString(R.string.setting), true)
        val authorizedByFriendsRelatives =
            AppConfig.getInstance().getBoolean("key_authorized_by_relatives", false)
        LogUtil.logInfo(TAG, "initView:")
        mBinding.checkForUpdates.text.text = AppContext.getContext().getString(R.string.check_for_updates)
        mBinding.switchTitle.tvHeader.setText(R.string.switch_title)
        // When logged out, the switch always shows off, whatever is cached under
        // key_authorized_by_relatives.
        if (!HnAccountManager.isLogin()) {
            mBinding.authorizedByFriendsRelatives.switchItem.isChecked = false
        } else {
            mBinding.authorizedByFriendsRelatives.switchItem.isChecked =
                authorizedByFriendsRelatives
        }

        mBinding.authorizedByFriendsRelatives.switchItem.setOnCheckedChangeListener { button, isChecked ->
            if (updatingSwitchFromState) {
                return@setOnCheckedChangeListener
            }
            val context = AppContext.getContext()
            // A missing context counts as offline; online here only means the active network
            // reports non-null capabilities.
            val connected = if (context != null) {
                val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                manager.getNetworkCapabilities(manager.activeNetwork) != null
            } else {
                false
            }
            if (!connected) {
                // revert the toggle while offline
                mBinding.authorizedByFriendsRelatives.switchItem.isChecked =
                    !mBinding.authorizedByFriendsRelatives.switchItem.isChecked
                val message = AppContext.getContext().getString(R.string.hn_network_disconnect_and_check)
                // The toast runs on a new main-thread scope with its own job, not on
                // lifecycleScope, so closing the activity does not cancel it.
                CoroutineScope(Dispatchers.Main).launch(
                    block = NetworkErrorToastTask(message, false, null) as suspend CoroutineScope.() -> Unit
                )
                return@setOnCheckedChangeListener
            }
            // The login check comes after the network check, so a logged-out user who is offline
            // sees the network toast rather than the login page; when online, the switch is forced
            // off before toLogin is called.
            if (!HnAccountManager.isLogin()) {
                mBinding.authorizedByFriendsRelatives.switchItem.isChecked = false
                toLogin()
                return@setOnCheckedChangeListener
            }
            // revert toggles within 500 ms of the previous one
            val currentTimeMillis = System.currentTimeMillis()
            // The timestamp is shared through AppUtils.lastTime and is updated even when a toggle
            // is rejected: toggles at 1000 and 1400 ms give 400 ≤ 500, so the second is reverted
            // and lastTime becomes 1400; a third toggle at 1950 gives 550 and goes through. A gap
            // of exactly 500 is still rejected.
            val tooFrequent = currentTimeMillis - AppUtils.lastTime <= 500L
            AppUtils.lastTime = currentTimeMillis
            if (tooFrequent) {
                mBinding.authorizedByFriendsRelatives.switchItem.isChecked = !isChecked
                return@setOnCheckedChangeListener
            }
            // Only the on/off state is sent: true becomes "1" and false becomes "0", the same
            // encoding the collectors below read back.
            val switchState = if(isChecked){
                "1"
            }else{
                "0"
            }
            // The button id "ab000002" is the one that both collectors below match before they
            // update the view model.
            ConfigSyncService.updateSwitchConfig("", "ab000002", switchState)
        }

        mBinding.otherTitle.tvHeader.setText(R.string.other_title)

        mBinding.checkForUpdates.root.setOnSingleClickListener {
            checkApkUpgrade()
        }

        mBinding.privacyManager.setOnSingleClickListener {
            if (HnAccountManager.isLogin()) {
                routerJump("/mine/activity_privacy")
            } else {
                toLogin()
            }
        }

        mBinding.personalCollectionList.setOnSingleClickListener {
            if (HnAccountManager.isLogin()) {
                AgreementCache.PrivacyHelper.getPrivacyAgreement("PERSONAL_INFO_AGR").updateAgreement()
            } else {
                toLogin()
            }
        }

        mBinding.personalSharingList.setOnSingleClickListener {
            if (HnAccountManager.isLogin()) {
                AgreementCache.PrivacyHelper.getPrivacyAgreement("THIRD_PARTY_SHARE_AGR").updateAgreement()
            } else {
                toLogin()
            }
        }

        mBinding.about.setOnSingleClickListener {
            routerJump("/mine/activity_about")
        }

        // The collector runs only while the activity is at least STARTED and restarts on each
        // start; collectLatest cancels an unfinished handler when a newer value arrives.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // Only pairs whose first value is 0 are handled. The inner pair holds the
                    // button id and its value, and any value other than "1", including null, sets
                    // the switch off; a null inner pair goes to the "other button" branch.
                    ConfigSyncService.switchQueryRequests
                        .filter { it.first == 0 }
                        .collectLatest { pair ->
                            if (pair.second?.first == "ab000002") {
                                mViewModel.setSwitchState(pair.second?.second == "1")
                                LogUtil.logInfo(TAG, "querySwitchConfigFlow")
                            } else {
                                LogUtil.logInfo(TAG, "other button!")
                            }
                        }
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // A null config is only logged, so the switch keeps whatever it already shows.
                    ConfigSyncService.buttonConfigUpdates.collectLatest { config ->
                        if (config == null) {
                            LogUtil.logInfo(TAG, "switch update fail!")
                        }
                        if (config != null) {
                            if (config.buttonId == "ab000002") {
                                mViewModel.setSwitchState(config.buttonValue == "1")
                                LogUtil.logInfo(TAG, "switch update success!")
                            } else {
                                LogUtil.logInfo(TAG, "other button")
                            }
                        }
                    }
                }
            }
        }

        lifecycleScope.launch {
            // If mAppService is null, the whole chain is skipped and the badge is never updated.
            // Otherwise collection runs from CREATED on: true sets a badge count of 1, and false
            // clears it to 0.
            AppServiceHolder.mAppService?.upgradeStateFlow
                ?.flowWithLifecycle(lifecycle, Lifecycle.State.CREATED)
                ?.collect {
                    val upgrade = if (it) 1 else 0
                    LogUtil.logWarn("MineTabFragment", "check upgrade red dot display: ${upgrade == 1}")
                    mBinding.checkForUpdates.badge.count = upgrade
                }
        }
        // The flag is raised around setChecked, so the resulting listener call returns before any
        // network, login, debounce or sync step.
        mViewModel.authorizedByRelativesSwitchState.observe(this, Observer {isChecked ->
            updatingSwitchFromState = true
            mBinding.authorizedByFriendsRelatives.switchItem.setChecked(isChecked)
            updatingSwitchFromState = false
        })
    }

    /**
     * Preconditions are checked in order: offline shows the network toast, a download already
     * running shows the updating toast, and only after both pass do the loading dialog and version
     * check run. Each early return leaves no dialog open.
     */
    private fun checkApkUpgrade() {
        val context = AppContext.getContext()
        val connected = if (context != null) {
            val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            manager.getNetworkCapabilities(manager.activeNetwork) != null
        } else {
            false
        }
        if(!connected){
            val message = AppContext.getContext().getString(R.string.hn_network_disconnect_and_check)
            CoroutineScope(Dispatchers.Main).launch(
                block = NetworkErrorToastTask(message, false, null) as suspend CoroutineScope.() -> Unit
            )
            return
        }
        val downloading = AppUpgradeManager.isDownloading()
        if (downloading) {
            val message = AppContext.getContext().getString(R.string.new_version_is_updating)
            CoroutineScope(Dispatchers.Main).launch(
                block = NetworkErrorToastTask(message, false, null) as suspend CoroutineScope.() -> Unit
            )
            return
        }
        // The check runs in the activity's lifecycle scope, so it is cancelled when the activity is destroyed.
        lifecycleScope.launch {
            LogUtil.logInfo(TAG, "checkUpgrade start Loading")
            LoadingDialog.show(this@SettingActivity)
            // the version check itself runs on the IO dispatcher
            val hasNewVersion = withContext(
                Dispatchers.IO,
                CheckNewVersionTask(null) as suspend CoroutineScope.() -> Boolean
            )
            // With a new version, the upgrade dialog is shown before the loading dialog is
            // dismissed. With none, the latest-version toast is not shown directly but passed as
            // the callback of dismissLoading.
            if (hasNewVersion) {
                LogUtil.logInfo(TAG, "checkUpgrade, new version found")
                AppServiceHolder.mAppService?.showAppUpgradeDialog(supportFragmentManager, this@SettingActivity, false, null, null)
                LoadingDialog.dismissLoading()
            } else {
                LogUtil.logInfo(TAG, "checkUpgrade, already the latest version")
                LoadingDialog.dismissLoading(false, callback = {
                    val message = AppContext.getContext().getString(R.string.new_est_version)
                    CoroutineScope(Dispatchers.Main).launch(
                        block = NetworkErrorToastTask(message, false, null) as suspend CoroutineScope.() -> Unit
                    )
                })
            }
        }
    }

    /**
     * Navigates by route path alone, with no extras; both callers pass fixed /mine paths.
     */
    private fun routerJump(path: String) {
        RouterProvider.getInstance().build(path).navigation(null, null)
    }

    /**
     * The connectivity check runs in a coroutine on lifecycleScope, so nothing runs once the
     * activity is destroyed; when offline, it shows the toast and never opens the login page.
     */
    private fun toLogin() {
        LogUtil.logInfo(TAG, "toLogin")
        lifecycleScope.launch {
            val context = AppContext.getContext()
            val connected = if (context != null) {
                val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                manager.getNetworkCapabilities(manager.activeNetwork) != null
            } else {
                false
            }
            if (!connected) {
                val message = AppContext.getContext().getString(R.string.hn_network_disconnect_and_check)
                CoroutineScope(Dispatchers.Main).launch(
                    block = NetworkErrorToastTask(message, false, null) as suspend CoroutineScope.() -> Unit
                )
                return@launch
            }
            HnAccountManager.startLoginPage()
        }
    }

    /**
     * Each touch event is passed to NBS gesture instrumentation before normal dispatch; the result
     * comes only from super.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(event)
        return super.dispatchTouchEvent(event)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this)
        // The NBS begin and end calls bracket super.onCreate, so the measured span covers the base
        // class's creation work.
        super.onCreate(savedInstanceState)
        LogUtil.logWarn(TAG, "SettingActivity onCreate")
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode)
        return super.onKeyDown(keyCode, event)
    }

    public override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    public override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this)
        super.onResume()
        LogUtil.logInfo(TAG, "onResume")
        // initData runs on every resume, not only the first, so it runs again after the user
        // returns from the login or other pages.
        mViewModel.initData()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    public override fun onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    public override fun onStop() {
        // Unlike the other lifecycle overrides, stop is reported with a single NBS call before
        // super.onStop rather than a begin/end pair.
        NBSAppInstrumentation.activityStop(this)
        super.onStop()
    }
}

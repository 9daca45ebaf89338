/*
 * Routes the support action from the mine tab by login state and support SDK state. A logged-in
 * user whose support request is not reported as initialized gets an explicit intent from the
 * current top activity to a support activity, with the fields of CacheDirProvider.supportRequest
 * passed as extras. When that check passes instead, the fragment's context is handed to the
 * upgrade tips controller. A logged-out user is sent to the login page, with a main-thread toast
 * first if there is no active network. All shared state lives in global holders such as
 * CacheDirProvider, GlobalConfig and AppContextHolder.
 */
package com.dorbebex.research.module.mine.mainmodule.view

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.util.Log
import com.dorbebex.health.library.account.HnAccountManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.AppContextHolder
import unnamed.AppLogger
import unnamed.CacheDirProvider
import unnamed.ChildDialogHolder
import unnamed.GlobalConfig
import unnamed.LayoutUtils
import unnamed.NetworkErrorToastTask

suspend fun launchSupportSdk(fragment: MineTabFragment) {
    if (HnAccountManager.isLogin()) {
        if (!CacheDirProvider.isSdkInitialized(CacheDirProvider.supportRequest)) {
            // The top activity comes from a held reference and may be null; in that case the
            // branch below only logs and nothing launches.
            val hostActivity = AppContextHolder.topActivityRef?.get() as Activity?
            if (CacheDirProvider.isSdkInitialized(CacheDirProvider.supportRequest)) {
                Log.e(
                    "SupportSDK",
                    "Please call init method first before launchSdk, supportReq cannot be null and its attributes are not null except defaultLanguageCode."
                )
            } else {
                val appContext = GlobalConfig.appContext
                if (hostActivity == null) {
                    Log.e("SupportSDK", "launchSdk : source activity is null")
                } else {
                    GlobalConfig.debugEnabled = false
                    LayoutUtils.initLayout(hostActivity)
                    val intent = Intent()
                    // SupportStartActivity is the default target; it is a var because a country
                    // match below replaces it.
                    var componentName = ComponentName(
                        hostActivity,
                        com.hihonor.android.support.ui.SupportStartActivity::class.java
                    )
                    val supportReq = CacheDirProvider.supportRequest
                    val notSupportCountries = supportReq.notSupportCountries
                    // A null or empty list keeps the default target. Every match reassigns
                    // DefaultActivity and the loop never breaks, so duplicate entries only repeat
                    // the same assignment. Example: countryCode "B" with list ["A","B"] picks
                    // DefaultActivity, while list ["A"] keeps SupportStartActivity.
                    if (notSupportCountries != null && notSupportCountries.isNotEmpty()) {
                        val array = supportReq.notSupportCountries
                        for (i in array.indices) {
                            // 数组内包含代表特定需要跳转到新页面
                            if (supportReq.countryCode == supportReq.notSupportCountries[i]) {
                                componentName = ComponentName(
                                    hostActivity,
                                    com.hihonor.android.support.ui.DefaultActivity::class.java
                                )
                            }
                        }
                    }
                    // Extra keys are literal strings copied exactly as written, including
                    // "countriesCode" and "extenalModel"; changing a key changes the name the
                    // receiving activity gets that value under.
                    intent.setComponent(componentName)
                    intent.putExtra("countriesCode", supportReq.countryCode)
                    intent.putExtra("languageCode", supportReq.languageCode)
                    intent.putExtra("defaultLanguageCode", supportReq.defaultLanguageCode)
                    intent.putExtra("supportServerUrl", supportReq.supportServerUrl)
                    intent.putExtra("appCode", supportReq.appCode)
                    intent.putExtra("appKey", supportReq.appKey)
                    intent.putExtra("offeringCode", supportReq.offeringCode)
                    intent.putExtra("osCondition", supportReq.osCondition)
                    intent.putExtra("appVersionNo", supportReq.appVersionNo)
                    intent.putExtra("extenalModel", supportReq.extenalModel)
                    intent.putExtra("useScene", supportReq.useScene)
                    hostActivity.startActivity(intent)
                    // Zero for both animation resources switches to the support screen without a
                    // transition animation.
                    hostActivity.overridePendingTransition(0, 0)
                }
            }
        } else {
            AppLogger.logInfo("MineTabFragment", "SupportSDK alreadyInit false")
            // The context is null once the fragment is detached, and upgradeTipsController may be
            // null too; either case skips the call.
            fragment.context?.let {
                ChildDialogHolder.upgradeTipsController?.initAfterLogin(
                    it
                )
            }
        }
    } else {
        AppLogger.logInfo("MineTabFragment", "honor help server is not login")
        // A device counts as online when the active network has capabilities, and a missing app
        // context counts as offline. This checks only that a network exists, not whether it
        // reaches any server.
        val isOnline =
            AppContextHolder.getAppContext()?.let { context ->
                val connectivityManager =
                    context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val network = connectivityManager.activeNetwork
                val capabilities = connectivityManager.getNetworkCapabilities(network)
                capabilities != null
            } ?: false
        if (!isOnline) {
            // The toast is launched in a new Main-dispatcher scope so it runs on the UI thread
            // whatever dispatcher the caller uses; the cast adapts NetworkErrorToastTask to the
            // launch block type.
            val hnNetworkDisconnectAndCheck =
                AppContextHolder.getAppContext()!!.getString(
                    com.dorbebex.research.R.string.hn_network_disconnect_and_check
                )
            // 在主线程提示网络断开
            @Suppress("UNCHECKED_CAST")
            CoroutineScope(Dispatchers.Main).launch(
                block = NetworkErrorToastTask(hnNetworkDisconnectAndCheck, false, null)
                        as suspend CoroutineScope.() -> Unit
            )
        }
        // The login page opens whether or not the device is online, because the toast does not
        // stop this step.
        HnAccountManager.startLoginPage()
    }
}

/*
 * Opens the user info screen inside a container activity through a route, after two checks. With
 * no active network it shows a main-thread disconnect toast and stops. A logged-out user is sent
 * to the login page instead. The route carries the page path, a fixed project id and the current
 * user id as extras.
 */
package com.dorbebex.research.module.mine.mainmodule.view

import android.content.Context
import android.net.ConnectivityManager
import com.dorbebex.health.library.account.HnAccountManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.AccountUtils
import unnamed.AppContextHolder
import unnamed.AppLogger
import unnamed.NetworkErrorToastTask
import unnamed.RouteNavigator
import unnamed.RouterPostcard

suspend fun openUserInfo() {
    val isOnline =
        AppContextHolder.getAppContext()?.let { context ->
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val network = connectivityManager.activeNetwork
            val capabilities = connectivityManager.getNetworkCapabilities(network)
            capabilities != null
        } ?: false
    if (!isOnline) {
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
        // Unlike the support launch, being offline ends the call here without opening the login
        // page.
        return
    }
    if (HnAccountManager.isLogin()) {
        val routePath = "/rn_container_module/rn_container_activity"
        val postcard: RouterPostcard = RouteNavigator.build(routePath)
        postcard.extras.putString("pagePath", "rn://heartrate/userInfoScreen")
        postcard.extras.putString("projectId", "00000000000001848551712063885312")
        // A null user id is sent as an empty string, so the extra is always a string.
        val userId: String = AccountUtils.getUserId(HnAccountManager) ?: ""
        postcard.extras.putString("userId", userId)
        postcard.navigate(null, null)
    } else {
        AppLogger.logInfo("MineTabFragment", "is not login")
        HnAccountManager.startLoginPage()
    }
}

/*
 * Opens the account center from the mine tab fragment's activity, but only when an active network
 * is present. When offline, it shows a disconnect toast on the main thread and returns instead.
 */
package com.dorbebex.research.module.mine.mainmodule.view

import android.content.Context
import android.net.ConnectivityManager
import com.dorbebex.health.library.account.HnAccountManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.AppContextHolder
import unnamed.NetworkErrorToastTask

suspend fun openAccountCenter(fragment: MineTabFragment) {
    val isOnline =
        AppContextHolder.getAppContext()?.let { context ->
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val network = connectivityManager.activeNetwork
            val capabilities = connectivityManager.getNetworkCapabilities(network)
            // A network counts as present when the active network has non-null capabilities; a
            // missing app context counts as offline.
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
        // Returning here keeps the account center closed while offline.
        return
    }
    // requireActivity throws if the fragment is not attached to an activity.
    HnAccountManager.startAccountCenterPage(fragment.requireActivity())
}

/*
 * Routes a project item to an auth screen hosted in a container activity. This happens only when
 * the device version check passes and a network is active. A missing network posts an error toast
 * on the main thread instead. A failed version check shows an update dialog on the current
 * activity with no follow-up action.
 */
package com.dorbebex.research.module.home.display.adapter

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import com.dorbebex.health.library.account.HnAccountManager
import com.dorbebex.research.R
import com.dorbebex.research.module.home.display.model.ProjectBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.AppContextHolder
import unnamed.DeviceServiceManager
import unnamed.DialogCallback
import unnamed.HealthLogger
import unnamed.NetworkErrorToastTask
import unnamed.RouteNavigator
import unnamed.WatchUpdateDialog

internal class RnAuthNavigator(private val item: ProjectBean) {
    suspend fun navigate() {
        if (DeviceServiceManager.instance.checkHeartRateVersionCode()) {
            val context = AppContextHolder.getContext()
            // A null context counts as disconnected, so an absent context never leads to
            // navigation.
            val isNetworkConnected = context?.let {
                val connectivityManager = it.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                // If there is no active network, activeNetwork is null and getNetworkCapabilities
                // returns null. That case is treated as offline.
                connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork) != null
            } ?: false
            if (isNetworkConnected) {
                val postcard = RouteNavigator.build("/rn_container_module/rn_container_activity")
                // The container reads pagePath to choose the screen, and projectId and userId are
                // passed along as its arguments.
                postcard.bundle.putString("pagePath", "rn://heartrate/authWebViewScreen")
                postcard.bundle.putString("projectId", item.projectId)
                // A missing user id is sent as an empty string rather than leaving the key out.
                postcard.bundle.putString("userId", HealthLogger.getAccountModelUserId(HnAccountManager) ?: "")
                postcard.navigate(null, null)
            } else {
                val errorString = AppContextHolder.getContext().getString(R.string.hn_network_disconnect_and_check)
                // NetworkErrorToastTask itself is the coroutine block, so the toast runs on the
                // main thread.
                CoroutineScope(Dispatchers.Main).launch(block = NetworkErrorToastTask(errorString, false, null))
            }
        } else {
            CoroutineScope(Dispatchers.Main).launch {
                val activity: Activity? = AppContextHolder.currentActivityRef?.get()
                if (activity != null) {
                    // Unlike the heart-rate entry check, the callback here carries no navigation,
                    // so closing the dialog leads nowhere.
                    val updateDialog = WatchUpdateDialog(activity, R.string.Know, DialogCallback(null))
                    updateDialog.setCanceledOnTouchOutside(false)
                    updateDialog.show()
                }
            }
        }
    }
}

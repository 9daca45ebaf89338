/*
 * Handles a login click by checking for non-null capabilities on the active network. If they
 * exist, it reports click event 0 to the view model and opens the login page. Otherwise it posts a
 * disconnect toast on the main dispatcher.
 */
package com.dorbebex.research.module.mine.mainmodule.view

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.dorbebex.health.library.account.HnAccountManager
import com.dorbebex.research.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.AppContextHolder
import unnamed.NetworkErrorToastTask

suspend fun loginClick(fragment : MineTabFragment) {
    val hasNetwork = run {
        val context = AppContextHolder.getContext()
        if (context != null) {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = connectivityManager.activeNetwork
            val capabilities: NetworkCapabilities? =
                connectivityManager.getNetworkCapabilities(activeNetwork)

            // Any capabilities object counts as connected, since no internet or validated
            // capability is checked.
            capabilities != null
        } else {
            false
        }
    }

    if (hasNetwork) {
        fragment.mViewModel.mineClickEvent(0)
        HnAccountManager.startLoginPage()
    } else {
        // A null context ends the function here, so no toast is shown.
        val toast = AppContextHolder.getContext()?.getString(R.string.hn_network_disconnect_and_check) ?: return
        CoroutineScope(Dispatchers.Main).launch(block = NetworkErrorToastTask(toast, false, null))
    }
}

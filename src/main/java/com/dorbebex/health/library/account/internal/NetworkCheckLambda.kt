/*
 * Asks ConnectivityManager for the capabilities of the active network when AppContextHolder
 * provides an application context; when that context is null, the method returns without touching
 * the network services.
 */
package com.dorbebex.health.library.account.internal

import android.content.Context
import android.net.ConnectivityManager
import unnamed.AppContextHolder

class NetworkCheckLambda {
    @Suppress("UNUSED")
    fun checkNetwork() {
        val appContext = AppContextHolder.appContext()
        if (appContext != null) {
            val connectivityManager =
                appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        }
    }
}

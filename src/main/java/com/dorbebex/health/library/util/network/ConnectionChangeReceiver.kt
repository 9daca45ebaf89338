/*
 * Watches connectivity broadcasts and reports each change to a callback as a connected flag. The
 * receiver is registered on the application context as soon as an instance is built. Delivery
 * stops through onDestroy, if a lifecycle was given, or through unObserve. Either path clears the
 * callback and unregisters the receiver.
 */
package com.dorbebex.health.library.util.network

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import unnamed.AppContextHolder
import unnamed.AppLogger

class ConnectionChangeReceiver(
    private var callback: Callback2? = null,
    lifecycle: Lifecycle? = null,
    val tag: String = ""
) : DefaultLifecycleObserver {


    init {
        lifecycle?.addObserver(this)
    }

    var success = false

    private val connectivityReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: android.content.Context, intent: android.content.Intent) {
            // 获取当前网络状态
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = connectivityManager.getNetworkCapabilities(
                connectivityManager.activeNetwork
            )
            // The capabilities are null when there is no active network, which counts as
            // disconnected.
            val isConnected = activeNetwork != null
            // 处理网络状态变化
            AppLogger.logInfo(TAG, "$tag onReceive $isConnected")
            // After onDestroy or unObserve the callback is null, so any late broadcast is only
            // logged.
            callback?.onConnectionChanged(isConnected)
        }
    }

    init {
        // 创建一个 IntentFilter，指定需要监听的系统广播
        val filter = IntentFilter()
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        // Runs in the constructor, so every instance listens until it is explicitly unregistered.
        AppContextHolder.getContext().registerReceiver(connectivityReceiver, filter)
    }


    override fun onDestroy(owner: LifecycleOwner) {
        AppLogger.logInfo(TAG, "$tag onDestroy")
        callback = null
        // Unregistering a receiver that is no longer registered throws IllegalArgumentException.
        // That happens when both onDestroy and unObserve run on the same instance, and the catch
        // lets the second call just log it.
        try {
            // 注销广播接收器，避免泄露
            AppContextHolder.getContext().unregisterReceiver(connectivityReceiver)
        } catch (e: Exception) {
            AppLogger.logDebug(TAG, "exception: ${e.message}")
        }
    }

    interface Callback2 {
        fun onConnectionChanged(isConnected: Boolean)
    }

    fun onObserve() {

    }
    /**
     * Does the same teardown as onDestroy for instances built without a lifecycle.
     */
    fun unObserve() {
        AppLogger.logInfo(TAG, "$tag unObserve")
        callback = null
        try {
            // 注销广播接收器，避免泄露
            AppContextHolder.getContext().unregisterReceiver(connectivityReceiver)
        } catch (e: Exception) {
            AppLogger.logDebug(TAG, "exception: ${e.message}")
        }
    }

    companion object {
        const val TAG = "ConnectionChangeReceiver"
    }
}

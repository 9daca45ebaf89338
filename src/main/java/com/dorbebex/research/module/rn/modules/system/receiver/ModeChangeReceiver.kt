/*
 * Wraps a callback in a broadcast receiver that listens for configuration-change broadcasts on the
 * application context. register() is synchronized and checks a flag, so repeated calls do not
 * register it again. onReceive then runs the callback for each configuration-change intent it
 * gets.
 */
package com.dorbebex.research.module.rn.modules.system.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import unnamed.AppContextHolder
import unnamed.AppLogger
import unnamed.CommonUtils3

class ModeChangeReceiver(
    private val callback: () -> Unit,
) : BroadcastReceiver() {
    /**
     * 标记接收器是否已注册，防止重复注册。
     */
    var registered = false

    /**
     * 加锁注册接收器，确保只注册一次。
     */
    @Suppress("TooGenericExceptionCaught")
    @Synchronized
    fun register() {
        if (registered) {
            return
        }
        // The flag is set before the attempt, so later calls return early even if registerReceiver
        // throws below.
        registered = true
        val filter =
            IntentFilter().apply {
                addAction(Intent.ACTION_CONFIGURATION_CHANGED)
            }
        val ctx = AppContextHolder.context
        try {
            ctx.registerReceiver(
                this,
                filter,
            )
        } catch (e: Throwable) {
            AppLogger.logDebug(
                "SafeIntentUtil",
                CommonUtils3.appendThrowable(e, StringBuilder("old registerReceiver failE=")),
            )
        }
    }

    override fun onReceive(
        context: Context,
        intent: Intent,
    ) {
        val app = AppContextHolder.application
        AppLogger.logWarn("ModeChangeReceiver", "onReceive isDaemon=false,action=${intent.action}")
        when (intent.action) {
            Intent.ACTION_CONFIGURATION_CHANGED -> {
                // Only this action runs the callback; any other action is just logged.
                callback()
            }
        }
    }
}

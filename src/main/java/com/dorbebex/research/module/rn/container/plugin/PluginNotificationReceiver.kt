/*
 * Reacts to taps and swipes on the plugin notification, choosing delete, cancel or retry by the
 * intent action. Every branch removes the notification by the same fixed id and updates the shared
 * flags on NotificationController. Cancel also unregisters the stored receiver and dispatches a
 * cancel, while retry clears the deleted flag and dispatches a retry. A null intent or any other
 * action matches no branch and does nothing.
 */
package com.dorbebex.research.module.rn.container.plugin

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import unnamed.AppContextHolder
import unnamed.AppLogger
import unnamed.DnsCacheHelper
import unnamed.HnNotificationUtil
import unnamed.IntentDispatcher
import unnamed.NotificationController

//根据通知栏的点击事件的不同，来进行不同的动作
/**
 * 插件通知栏点击后需要处理的动作
 */
class PluginNotificationReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        when (intent?.action) {
            //消息被删除时执行的动作
            "com.dorbebex.research.intent.plugin.action.delete" -> {
                AppLogger.logInfo("PluginNotificationManager", "plugin notification, delete")
                // The flag stays true until the retry branch sets it back to false.
                NotificationController.isDeleted = true
                //清除掉消息
                AppLogger.logInfo("PluginNotificationManager", "clearNotification")
                HnNotificationUtil.safeCancelNotification(700579554)
            }
            //消息取消时的动作
            "com.dorbebex.research.intent.plugin.action.cancel" -> {

                AppLogger.logInfo("PluginNotificationManager", "plugin notification, cancel")
                AppLogger.logInfo("PluginNotificationManager", "cancelNotification")
                //把是否正在展示通知的标志变量置为否
                NotificationController.isShowing = false
                //注销通知广播接收器
                NotificationController.receiver?.let {
                    AppLogger.logInfo("PluginNotificationManager", "unregisterNotificationReceiver")
                    // Uses the app context from AppContextHolder rather than the possibly null
                    // context passed in; clearing the field afterwards makes a repeated cancel
                    // skip this block.
                    DnsCacheHelper.safeUnregisterReceiver(AppContextHolder.getContext(), it)
                    NotificationController.receiver = null
                }

                //清除消息栏
                HnNotificationUtil.safeCancelNotification(
                    700579554)
                //分发取消动作
                IntentDispatcher.dispatchCancel()
            }
            //消息重试时的动作
            "com.dorbebex.research.intent.plugin.action.retry" -> {
                AppLogger.logInfo("PluginNotificationManager", "plugin notification, retry")
                AppLogger.logInfo("PluginNotificationManager", "clearNotification")
                HnNotificationUtil
                    .safeCancelNotification(700579554)
                // Reset before dispatchRetry runs, undoing the flag set by the delete branch.
                NotificationController.isDeleted = false
                //分发重试动作
                IntentDispatcher.dispatchRetry(true)
            }
        }
    }
}

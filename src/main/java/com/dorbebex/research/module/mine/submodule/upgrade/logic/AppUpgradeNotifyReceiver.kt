/*
 * Handles the delete, cancel and retry actions sent from the upgrade notification. Each branch
 * sets AppUpgradeNotifyManager flags and cancels the notification ID that AppUpgradeService also
 * posts under. It then takes the service out of the foreground, stops it, or asks
 * AppUpgradeManager to download again.
 */
package com.dorbebex.research.module.mine.submodule.upgrade.logic

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.dorbebex.research.module.mine.submodule.upgrade.service.AppUpgradeService
import unnamed.AppLogger
import unnamed.AppUpgradeManager
import unnamed.AppUpgradeNotifyManager
import unnamed.HnNotificationUtil

class AppUpgradeNotifyReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent makes the action null, so no branch matches and nothing happens. Unknown
        // actions are ignored the same way.
        if ("com.dorbebex.research.intent.upgrade.action.delete" == intent?.action) {
            // 删除通知
            AppLogger.logInfo("AppUpgradeNotifyManager", "upgrade notification, delete")
            AppUpgradeNotifyManager.notificationDeleted = true
            HnNotificationUtil.instance.safeCancelNotification(-1575423304)
            // 1 is STOP_FOREGROUND_REMOVE, so the service only leaves the foreground and keeps
            // running. Nothing happens if no instance is alive.
            AppUpgradeService.instance?.stopForeground(1)
        } else if ("com.dorbebex.research.intent.upgrade.action.cancel" == intent?.action) {
            // 取消下载通知
            AppLogger.logInfo("AppUpgradeNotifyManager", "upgrade notification, cancel")
            // These flags are cleared before the service stops and the download is cancelled.
            AppUpgradeNotifyManager.canSendNotify = false
            AppUpgradeNotifyManager.foregroundStarted = false
            AppUpgradeService.stopForegroundService()
            AppUpgradeManager.cancel()
            AppLogger.logInfo("AppUpgradeNotifyManager", "cancelNotification")
            AppUpgradeNotifyManager.canSendNotify = false
            HnNotificationUtil.instance.safeCancelNotification(-1575423304)
        } else if ("com.dorbebex.research.intent.upgrade.action.retry" == intent?.action) {
            // 重试
            AppLogger.logInfo("AppUpgradeNotifyManager", "upgrade notification, retry")
            HnNotificationUtil.instance.safeCancelNotification(-1575423304)
            // Clears the delete branch's flag before the retry starts.
            AppUpgradeNotifyManager.notificationDeleted = false
            AppUpgradeManager.retryDownload(true)
        }

    }

}

/** The name AppUpgradeNotifyManager registers the receiver under. */
typealias UpgradeNotifyReceiver = AppUpgradeNotifyReceiver

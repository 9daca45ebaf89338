/*
 * Service whose live object is published in a static field so the notification receiver can stop
 * it. onStartCommand and onBind store the object, onDestroy clears it, and stopForegroundService
 * removes the foreground notification and stops the service. On destroy, if
 * AppUpgradeManager.installPending is set, the flag is reset and an update-success notification
 * that opens the app is posted.
 */
package com.dorbebex.research.module.mine.submodule.upgrade.service

import android.app.Notification
import android.app.Service
import android.content.Intent
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.dorbebex.research.R
import unnamed.AppLogger
import unnamed.AppUpgradeManager
import unnamed.AppUpgradeNotifyManager
import unnamed.HnNotificationUtil
import unnamed.ResourceUtils

class AppUpgradeService : Service() {

    companion object {
        var instance: AppUpgradeService? = null

        /**
         * Synchronized on the companion object. It does nothing when instance is null, and any
         * exception is logged and swallowed so callers carry on.
         */
        fun stopForegroundService() = synchronized(this) {
            try {
                AppLogger.logInfo("AppUpgradeService", "instance=$instance")
                instance?.stopForeground(Service.STOP_FOREGROUND_REMOVE)
                instance?.stopSelf()
            } catch (e: Exception) {
                AppLogger.logException("AppUpgradeService", e)
            }
        }
    }

    override fun onBind(intent: Intent?): IBinder? {
        AppLogger.logInfo("AppUpgradeService", "onBind")
        instance = this
        return null
    }

    override fun onDestroy() {
        AppLogger.logInfo("AppUpgradeService", "onDestroy")
        instance = null
        super.onDestroy()
        // Resetting the flag first means one success notification is posted each time the flag is
        // set.
        if (AppUpgradeManager.installPending) {
            AppUpgradeManager.installPending = false
            // 发送升级成功通知
            AppLogger.logInfo("AppUpgradeNotifyManager", "sendSuccessNotify")
            val builder = AppUpgradeNotifyManager.createNotificationBuilder()
            builder.setContentIntent(AppUpgradeNotifyManager.createOpenAppIntent())
                .setStyle(NotificationCompat.BigTextStyle())
                .setContentTitle(ResourceUtils.getString(R.string.new_version_update_success_title))
                .setContentText(
                    ResourceUtils.getString(
                        R.string.new_version_update_success_content,
                        ResourceUtils.getString(R.string.honor_research_app_name)
                    )
                )
                .setAutoCancel(true)
            val notification: Notification = builder.build()
            // This is the same ID the receiver cancels, so it replaces any notification already
            // shown under that ID.
            HnNotificationUtil.instance.safeNotify(-1575423304, notification)
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int) = run {
        AppLogger.logInfo("AppUpgradeService", "onStartCommand")
        instance = this
        // The system will not recreate the service after killing it, so instance stays null until
        // the service is started again.
        START_NOT_STICKY
    }

}

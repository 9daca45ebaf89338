/*
 * When the system locale changes, resends the last push token saved through EncryptSpMigrator by
 * calling PushManager.reportPushToken. Because the cloud records are cleared first, the duplicate
 * check in reportPushToken cannot skip the upload, and the request carries the newly resolved
 * language.
 */
package com.dorbebex.research.push

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import unnamed.AppLogger
import unnamed.EncryptSpMigrator

class PushLocaleChangeReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // 系统语言改变会发送该通知
        if (intent?.action == Intent.ACTION_LOCALE_CHANGED) {
            AppLogger.logWarn("PushLocaleChangeReceiver", "LocalChange receive ")

            val lastDeviceBrand = EncryptSpMigrator.getDecryptedString("last_device_brand", "")
            val lastPushToken = EncryptSpMigrator.getDecryptedString("last_push_token", "")
            val lastOsVersion = EncryptSpMigrator.getDecryptedString("last_os_version", "")

            // The stored token reads back as empty when reportPushToken never saved one, so there
            // is nothing to resend.
            if (lastPushToken.isNotEmpty()) {
                PushManager.clearCloudRecords()
                PushManager.getInstance().reportPushToken(lastDeviceBrand, lastPushToken, lastOsVersion, "")
            }
        }
    }

}

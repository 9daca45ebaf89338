/*
 * Performs one remote config sync each time WorkManager runs it: it asks ConfigManager to load the
 * configs for ConfigKeys.keys, then runs the refresh callback registered on ConfigManager, if one
 * is set.
 */
package com.dorbebex.research.library.remoteconfig.workmanager

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import unnamed.AppLogger
import unnamed.ConfigKeys
import unnamed.ConfigManager

/**
 * Description: work each interval times to sync remote config
 */
class SyncConfigInfoWork(appContext: Context, params: WorkerParameters) :
    CoroutineWorker(appContext, params) {
    companion object {
        const val WorkName = "SyncConfigInfoWork"
        const val TAG = "SyncConfigInfoWork"
    }

    override suspend fun doWork(): Result {
        return try {
            AppLogger.logWarn(TAG, "SyncConfigInfoWork execute...")
            ConfigManager.getInstance().loadRemoteConfigs(ConfigKeys.keys, null, null)
            //run the plugins update task if one is registered
            val refreshCallback = ConfigManager.getInstance().callback
            if (refreshCallback != null) {
                AppLogger.logInfo("ConfigManger", "exec plugins update task")
                refreshCallback.invoke()
            } else {
                AppLogger.logInfo("ConfigManger", "exec plugins update task null")
            }
            Result.success()
        } catch (exception: Exception) {
            Result.failure()
        }
    }
}

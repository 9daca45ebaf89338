/*
 * Runs once as a worker to schedule SyncConfigInfoWork every day under the unique name
 * SyncConfigInfoWork.WorkName, and only while the network is connected.
 */
package com.dorbebex.research.library.remoteconfig.workmanager

import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import java.util.concurrent.TimeUnit
import unnamed.AppContextHolder

/**
 * Description: 注册每天执行一次的配置同步任务
 */
class SetupPeriodicWork(appContext: Context, params: WorkerParameters) :
    CoroutineWorker(appContext, params) {
    companion object {
        const val WorkName = "SetupPeriodicWork"
        const val TAG = "SetupPeriodicWork"
    }

    override suspend fun doWork(): Result {
        val constraints = Constraints.Builder()
            //网络联通
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        val rfWork = PeriodicWorkRequest.Builder(
            SyncConfigInfoWork::class.java, 1, TimeUnit.DAYS
        ).setConstraints(constraints)
            .addTag(SyncConfigInfoWork.TAG)
            .build()

        // KEEP leaves an existing schedule under that name untouched, so running this worker again
        // neither duplicates nor restarts the daily sync.
        WorkManager.getInstance(AppContextHolder.getContext())
            .enqueueUniquePeriodicWork(SyncConfigInfoWork.WorkName, ExistingPeriodicWorkPolicy.KEEP, rfWork)

        // Success is reported as soon as the request is enqueued; the sync itself runs later as
        // separate work.
        return Result.success()
    }
}

/*
 * Keeps one EmptyWorker request queued in WorkManager. Each run does no work except enqueue the
 * next request, tagged EMPTY_WORKER_TAG and delayed DEFAULT_DAY_DELAY days, and then report
 * success.
 */
package com.dorbebex.health.library.util

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters

import java.util.concurrent.TimeUnit

import unnamed.AppLogger

class HnWorkManager {

    /**
     * 空的 Worker
     */
    class EmptyWorker(context: Context, workerParams: WorkerParameters) : CoroutineWorker(context, workerParams) {
        override suspend fun doWork(): Result {
            // 重新排队一个延迟 DEFAULT_DAY_DELAY 天的空任务
            AppLogger.logInfo("HnWorkManager", "schedule DEFAULT_DAY_DELAY")
            // Plain enqueue, not unique work, so each run adds a request and does not replace
            // other requests with the same tag.
            WorkManager.getInstance(applicationContext).enqueue(
                OneTimeWorkRequestBuilder<EmptyWorker>()
                    .addTag(EMPTY_WORKER_TAG)
                    .setInitialDelay(DEFAULT_DAY_DELAY, TimeUnit.DAYS)
                    .build()
            )
            return Result.success()
        }

        companion object {
            const val EMPTY_WORKER_TAG = "EmptyWorker"
            /**
             * 3650 days is about ten years, so in practice the follow-up request stays pending
             * rather than running.
             */
            private const val DEFAULT_DAY_DELAY = 3650L
        }
    }

}

/*
 * WorkManager worker that logs its start and then looks up the web module service through Router
 * at "/web_module/module_service". If that lookup yields a WebRouter, the worker asks it to fetch
 * the white URL configuration.
 */
package com.hihonor.module.mine.submodule.whiteurl

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import unnamed.AppLogger
import unnamed.Router
import unnamed.RouterPostcard
import unnamed.WebRouter

class WhitleUrlWorker(
    context: Context,
    workerParameters: WorkerParameters
) : Worker(context, workerParameters) {

    override fun doWork(): Result {
        AppLogger.logInfo(TAG, "WhitleUrlWorker   doWork ...  ")
        AppLogger.logInfo("WhiteUrlManager", "WhiteUrlManager   getWhiteUrl ...  ")
        // 通过 web 模块服务获取白名单
        Router.getInstance()
        val postcard: RouterPostcard = Router.build("/web_module/module_service")
        // The safe cast gives null when navigation returns nothing or returns some other type, and
        // in that case the fetch below is skipped.
        val webRouter = postcard.navigation(null, null) as? WebRouter
        webRouter?.fetchWhiteUrlConfig()
        // Success is reported whether or not a WebRouter was found, so WorkManager never retries
        // this work because of a failed lookup.
        return Result.success()
    }

    companion object {
        private const val TAG = "WhitleUrlWorker"
    }
}

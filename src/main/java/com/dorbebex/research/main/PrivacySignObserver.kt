/*
 * Shows the privacy update dialog for the given map and keeps the returned dialog on the activity.
 * It clears home state when the map's first key is 1.
 */
package com.dorbebex.research.main

import java.util.concurrent.ConcurrentHashMap
import unnamed.AppServiceHolder
import unnamed.AppLogger

/**
 * 隐私签名监听器
 * 处理隐私协议签名状态变化
 */
class PrivacySignObserver(
    private val activity: MainActivity
) {

    suspend fun observe(hashMap: ConcurrentHashMap<Int, List<Int>>) {
        AppLogger.logWarn("MainActivity_TAG", "privacySignFlow ----------------> $hashMap}")
        val appService = AppServiceHolder.mAppService
        activity.privacyDialog = appService?.showPrivacyUpdateDialog(hashMap)

        // ConcurrentHashMap has no fixed key order, so with several keys the first is whatever
        // iteration yields. An empty map gives null and skips clearing.
        if (hashMap.keys.firstOrNull() == 1) {
            appService?.clearHomeState()
        }
    }
}

/*
 * Collects the app service's upgrade state into an UpgradeCheckCollector while the activity is at
 * least CREATED.
 */
package com.dorbebex.research.main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import unnamed.AppServiceHolder

/**
 * 应用升级检查监听器
 * 检查是否有新版本可用
 */
class UpgradeCheckObserver(
    private val activity: MainActivity
) {

    suspend fun observe() {
        // Returns without collecting when the app service is null.
        val flow = AppServiceHolder.mAppService?.upgradeStateFlow ?: return
        flow.flowWithLifecycle(activity.lifecycle, Lifecycle.State.CREATED)
            .collect(UpgradeCheckCollector(activity))
    }
}

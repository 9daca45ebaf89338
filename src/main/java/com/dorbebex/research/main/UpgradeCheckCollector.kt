package com.dorbebex.research.main

import kotlinx.coroutines.flow.FlowCollector
import unnamed.AppUpgradeTask
import unnamed.AppLogger
import unnamed.WindowTaskManager

/**
 * 收集应用升级检查 Flow
 */
class UpgradeCheckCollector(
    private val activity: MainActivity
) : FlowCollector<Boolean> {

    override suspend fun emit(isUpgrade: Boolean) {
        AppLogger.logInfo("MainActivity_TAG", "checkApkUpgrade: $isUpgrade")
        if (isUpgrade) {
            AppLogger.logInfo("MainActivity_TAG", "checkApkUpgrade, mCurrentIndex=${activity.mCurrentIndex}")
            activity.appUpgradeTask = AppUpgradeTask(activity)
            activity.appUpgradeTask?.let {
                // Shown at once only while mCurrentIndex is 0; on another tab it waits in the queue.
                WindowTaskManager.enqueueWindow(
                    it, showOnAdd = activity.mCurrentIndex == 0
                )
            }
        }
    }
}

package com.dorbebex.research.main

import kotlinx.coroutines.flow.FlowCollector
import unnamed.Logger4
import unnamed.WindowTaskManager

/**
 * 收集应用升级检查 Flow
 */
class UpgradeCheckCollector(
    private val activity: MainActivity
) : FlowCollector<Boolean> {

    override suspend fun emit(isUpgrade: Boolean) {
        Logger4.logInfo("MainActivity_TAG", "checkApkUpgrade: $isUpgrade")
        if (isUpgrade) {
            Logger4.logInfo("MainActivity_TAG", "checkApkUpgrade, mCurrentIndex=${activity.mCurrentIndex}")
            activity.appUpgradeTask = AppUpgradeTask(activity)
            activity.appUpgradeTask?.let {
                // The second argument is true only while mCurrentIndex is 0. A false result queues
                // nothing and leaves appUpgradeTask as it was.
                WindowTaskManager.enqueueWindow(
                    it, activity.mCurrentIndex == 0, 6
                )
            }
        }
    }
}

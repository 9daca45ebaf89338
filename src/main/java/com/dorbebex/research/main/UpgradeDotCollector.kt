/*
 * Writes the update badge as 1 or 0 through the view model and sets the dot on bottom tab 3 to
 * match.
 */
package com.dorbebex.research.main

import kotlinx.coroutines.flow.FlowCollector
import unnamed.AppLogger

/**
 * 收集应用升级红点状态变化
 */
class UpgradeDotCollector(
    private val activity: MainActivity
) : FlowCollector<Boolean> {

    override suspend fun emit(dotStatus: Boolean) {
        AppLogger.logInfo("MainActivity_TAG", "upgrade red dot=$dotStatus")
        if (dotStatus) {
            // A pending update always lights the dot without checking the return value.
            activity.mViewModel.putMineBadgeCount("type_badge_update", 1)
            activity.mBinding.hwBottomNv.notifyDotMessage(3, true)
        } else {
            // Clearing the update badge can leave the dot lit, since it stays on whenever
            // putMineBadgeCount still returns nonzero.
            val isTrue = activity.mViewModel.putMineBadgeCount("type_badge_update", 0) != 0
            activity.mBinding.hwBottomNv.notifyDotMessage(3, isTrue)
        }
    }
}

/*
 * Handles adult-check results. A false result puts a new AdultCheckTask on the activity and queues
 * it as a window. A true result lets the window queue move on.
 */
package com.dorbebex.research.main

import kotlinx.coroutines.flow.FlowCollector
import unnamed.AdultCheckTask
import unnamed.AppLogger
import unnamed.WindowTaskManager

/**
 * 收集成年人检查 Flow
 */
class CheckAdultCollector(
    private val activity: MainActivity
) : FlowCollector<Boolean> {

    override suspend fun emit(isAdult: Boolean) {
        AppLogger.logInfo("MainActivity_TAG", "checkIsAdult: $isAdult")
        if (!isAdult) {
            AppLogger.logInfo("MainActivity_TAG", "checkIsAdult, mCurrentIndex=${activity.mCurrentIndex}")
            // The task goes into the activity's checkIsAdultTask field first. The queue call after
            // it uses enqueueWindow's default options.
            activity.checkIsAdultTask = AdultCheckTask(activity)
            activity.checkIsAdultTask?.let {
                WindowTaskManager.enqueueWindow(it)
            }
        } else {
            // No adult-check window is needed, so the next queued window is shown.
            WindowTaskManager.showNextWindow()
        }
    }
}

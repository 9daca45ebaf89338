/*
 * Passes each battery percentage from the view model to the fragment, logging zero readings as
 * invalid and skipping them.
 */
package com.dorbebex.research.module.device.display.view

import unnamed.AppLogger

suspend fun DeviceTabFragment.CollectBatteryFlow() {
    mViewModel.batteryFlow.collect { batteryPercent ->
        if (batteryPercent == 0) {
            AppLogger.logInfo("DeviceTabFragment", "batteryPercent is invalidate")
        } else {
            setDeviceBatteryData(batteryPercent)
        }
    }
}

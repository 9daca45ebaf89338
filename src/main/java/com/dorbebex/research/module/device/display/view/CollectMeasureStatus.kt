/*
 * Stores each non-null measurement status and applies it to the existing project adapter, or
 * renders the device project when there is no adapter yet.
 */
package com.dorbebex.research.module.device.display.view

import unnamed.AppLogger

suspend fun DeviceTabFragment.CollectMeasureStatus() {
    mViewModel.measureStatusFlow.collect { measureStatus ->
        if (measureStatus == null) {
            AppLogger.logInfo("DeviceTabFragment", "measureStatus is invalidate")
        } else {
            measureSwitchStatus = measureStatus
            if (mDeviceProjectAdapter != null) {
                mDeviceProjectAdapter?.setProjectStatus(measureStatus)
            } else {
                renderDeviceProject()
            }
        }
    }
}

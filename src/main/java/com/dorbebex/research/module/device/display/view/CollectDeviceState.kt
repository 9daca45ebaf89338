/*
 * Handles connection notices: a null notice is only logged, and any other clears the stored state,
 * then updates the first bound device, reloads data when a different device connects, or is
 * logged.
 */
package com.dorbebex.research.module.device.display.view

import unnamed.AppLogger

suspend fun DeviceTabFragment.CollectDeviceState() {
    mViewModel.deviceStateFlow.collect { notify ->
        if (notify == null) {
            AppLogger.logInfo("DeviceTabFragment", "notify is invalidate")
        } else {
            mViewModel.clearDeviceState()
            val firstDevice = mBoundDeviceList.getOrNull(0)
            // Only the first bound device is compared, and an empty list gives a null id here.
            if (notify.deviceId == firstDevice?.id) {
                AppLogger.logInfo("DeviceTabFragment", "notify deviceId is equals firstDevice id")
                firstDevice?.isConnected = notify.connected
                changeDeviceState(notify)
            } else if (notify.connected) {
                AppLogger.logInfo("DeviceTabFragment", "reload device data")
                // loadData returns the advertise flag, which is stored back and passed into the
                // next reload.
                isShowAdvertise = mViewModel.loadData(isShowAdvertise)
                mBottomTipDialog?.dismiss()
            } else {
                AppLogger.logInfo("DeviceTabFragment", "diff device notify disconnect is error")
            }
        }
    }
}

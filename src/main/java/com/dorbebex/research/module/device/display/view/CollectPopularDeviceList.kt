/*
 * Passes each popular device list from the view model to processPopularDeviceList unchanged.
 */
package com.dorbebex.research.module.device.display.view

suspend fun DeviceTabFragment.CollectPopularDeviceList() {
    mViewModel.popularDeviceListFlow.collect { deviceList ->
        processPopularDeviceList(deviceList)
    }
}

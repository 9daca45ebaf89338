/*
 * Hands every device state list emitted by the view model straight to processDeviceList.
 */
package com.dorbebex.research.module.device.display.view

suspend fun DeviceTabFragment.CollectDeviceList() {
    mViewModel.devStateListFlow.collect { deviceList ->
        processDeviceList(deviceList)
    }
}

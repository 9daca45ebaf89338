/*
 * Adds a pager fragment for each non-null product list pair and, after every second one arrives,
 * handles the empty-device case and rebuilds the pager.
 */
package com.dorbebex.research.module.device.display.view

import unnamed.AppLogger

suspend fun DeviceTabFragment.CollectDevicePrdList() {
    mViewModel.devPrdListFlow.collect { itemList ->
        if (itemList == null) {
            AppLogger.logDebug("DeviceTabFragment", "devPrdListFlow --> devPrdList null")
        } else {
            AppLogger.logInfo("DeviceTabFragment", "devPrdListFlow --> devPrdList.size ${itemList.second.size}")
            // The counter survives between emissions, so two separate lists together complete one
            // round.
            loadProductCount++
            addViewPagerFragment(itemList.first, itemList.second)
            // The pager is only built once two product lists have arrived
            if (loadProductCount < 2) {
                AppLogger.logDebug("DeviceTabFragment", "collect devPrdListFlow is not complete")
            } else {
                // Reset before rebuilding so the next two lists start a new round: the count runs
                // 1, then 2 and back to 0, then 1 again.
                loadProductCount = 0
                handleEmptyDeviceList()
                setOrUpdateViewPager(false)
            }
        }
    }
}

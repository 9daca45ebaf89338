/*
 * Starts the battery, measurement-status and product-list collectors in the given scope, each in
 * its own coroutine because collect suspends.
 */
package com.dorbebex.research.module.device.display.view

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun CoroutineScope.LaunchCollectors(fragment: DeviceTabFragment) {
    launch { fragment.CollectBatteryFlow() }
    launch { fragment.CollectMeasureStatus() }
    launch { fragment.CollectDevicePrdList() }
}

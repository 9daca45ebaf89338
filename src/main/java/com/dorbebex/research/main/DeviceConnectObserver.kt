/*
 * Feeds the dialog controller's device-connect flow to a DeviceConnectCollector while the activity
 * lifecycle is at least CREATED.
 */
package com.dorbebex.research.main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import unnamed.AppServiceHolder

/**
 * 设备连接检查监听器
 * 检查设备是否已连接
 */
class DeviceConnectObserver(
    private val activity: MainActivity
) {

    suspend fun observe() {
        // A null controller means nothing is collected and observe returns immediately.
        val flow = AppServiceHolder.dialogController?.checkDeviceConnectFlow() ?: return
        flow.flowWithLifecycle(activity.lifecycle, Lifecycle.State.CREATED)
            .collect(DeviceConnectCollector(activity))
    }
}

/*
 * Handles device connection results. When disconnected, it queues a new ConnectDeviceTask window
 * unless CheckDeviceConnectManager says to skip the popup. When connected, it dismisses whatever
 * task the activity still holds.
 */
package com.dorbebex.research.main

import kotlinx.coroutines.flow.FlowCollector
import unnamed.CheckDeviceConnectManager
import unnamed.ConnectDeviceTask
import unnamed.AppLogger
import unnamed.WindowTaskManager

/**
 * 收集设备连接检查 Flow
 */
class DeviceConnectCollector(
    private val activity: MainActivity
) : FlowCollector<Boolean> {

    override suspend fun emit(isConnected: Boolean) {
        AppLogger.logInfo("MainActivity_TAG", "checkDeviceConnect: $isConnected")
        if (!isConnected) {
            // 设备未连接，检查是否应该跳过弹窗
            if (CheckDeviceConnectManager.shouldSkipConnectPopup()) {
                AppLogger.logInfo("MainActivity_TAG", "not login or Less than a day")
                // Returning here leaves any earlier connectDeviceTask on the activity as it was.
                return
            }
            // 显示连接设备弹窗
            activity.connectDeviceTask = ConnectDeviceTask(activity)
            activity.connectDeviceTask?.let {
                // This window passes canShow and showOnAdd as true, while the adult-check window
                // uses defaults and the upgrade window sets showOnAdd from the tab.
                WindowTaskManager.enqueueWindow(it, canShow = true, showOnAdd = true)
            }
        } else {
            // 设备已连接，关闭弹窗
            activity.connectDeviceTask?.dismissDialog()
        }
    }
}

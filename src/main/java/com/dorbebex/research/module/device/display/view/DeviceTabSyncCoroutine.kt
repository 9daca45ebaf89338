/*
 * Asks HealthDeviceProxy for the currently connected device when run is called.
 */
package com.dorbebex.research.module.device.display.view

import unnamed.HealthDeviceProxy

/**
 * 设备同步协程
 * 用于获取当前连接的设备信息
 */
class DeviceTabSyncCoroutine {
    suspend fun run() {
        HealthDeviceProxy.getCurrentDevice()
    }
}

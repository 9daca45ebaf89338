/*
 * Forwards to the view model's notifyDeviceState to recheck the device connection state.
 */
package com.dorbebex.research.module.device.display.viewmodel

/**
 * 通知设备状态协程
 * 用于更新设备连接状态
 */
class NotifyDeviceStateCoroutine(private val model: DevProductDetailViewModel) {
    suspend fun run() {
        model.notifyDeviceState()
    }
}

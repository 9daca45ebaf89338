/*
 * Starts the fragment's device list, device state and popular device list collection concurrently
 * in a scope the caller supplies.
 */
package com.dorbebex.research.module.device.display.view

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Device项目页协程，用于异步加载设备列表、设备状态和热门设备列表数据
 *
 * @param fragment 设备标签页Fragment，用于执行数据加载操作
 */
class DeviceTabLaunchCoroutine(private val fragment: DeviceTabFragment) {
    
    /**
     * 执行协程任务，并行加载设备相关数据
     *
     * @param scope 协程作用域
     */
    suspend fun run(scope: CoroutineScope) {
        // Each launch returns at once, so run finishes before any of the collections do.
        scope.launch { fragment.CollectDeviceList() }
        scope.launch { fragment.CollectDeviceState() }
        scope.launch { fragment.CollectPopularDeviceList() }
    }
}

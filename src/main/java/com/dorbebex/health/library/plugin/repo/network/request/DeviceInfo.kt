package com.dorbebex.health.library.plugin.repo.network.request

import androidx.annotation.Keep

/**
 * 设备信息
 */
@Keep
data class DeviceInfo(
    /**
     * 可以为null
     */
    val deviceModel: String?,
    val firmwareVersion: String?,
    /**
     *可以为null
     */
    val hardwareVersion: String?
)

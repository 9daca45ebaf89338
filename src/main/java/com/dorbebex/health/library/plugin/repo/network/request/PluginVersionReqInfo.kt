package com.dorbebex.health.library.plugin.repo.network.request

import androidx.annotation.Keep

/**
 * 请求插件版本 |- pluginVersionInfoList
 */
@Keep
data class PluginVersionReqInfo(
    /**
     * 插件唯一标识
     */
    val pluginNO: String,
    /**
     * 当前 插件版本
     */
    val currentPluginVersionNO: String?,
    val deviceInfoList: List<DeviceInfo>?
)

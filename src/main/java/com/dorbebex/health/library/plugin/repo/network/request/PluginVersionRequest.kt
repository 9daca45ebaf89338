package com.dorbebex.health.library.plugin.repo.network.request

import androidx.annotation.Keep

/**
 * 请求插件版本信息 request
 */
@Keep
data class PluginVersionRequest(
    val platformName: String,
    /**
     * 国家码
     */
    val country: String,

    /**
     * 语言
     */
    val language: String?,
    val osType: Int,
    val osVersion: String?,
    val currentAppVersionCode: Long,

    /**
     * 当前插件信息列表
     */
    val pluginVersionInfoList: List<PluginVersionReqInfo>,

    val rnNativeApiLevel: Long = 0L
)

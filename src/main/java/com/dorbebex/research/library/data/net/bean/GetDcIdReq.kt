package com.dorbebex.research.library.data.net.bean

import androidx.annotation.Keep

/**
 * 获取dcId请求参数实体类
 *
 * 存储请求相关的应用信息、设备信息及数据收集相关信息
 *
 */
@Keep
data class GetDcIdReq(
    /**
     * 应用实体类
     */
    var appInfo: AppInfo? = null,

    /**
     * 设备实体类
     */
    var deviceInfo: DeviceInfo? = null,

    /**
     * 采集者名称
     */
    var collectorName: String? = null,

    /**
     * 采集者简介
     */
    var collectorSummarize: String? = null
)

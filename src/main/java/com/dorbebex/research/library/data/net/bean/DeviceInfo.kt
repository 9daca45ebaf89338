package com.dorbebex.research.library.data.net.bean

import androidx.annotation.Keep

/**
 * 设备信息类
 *
 * 用于封装各类设备信息，包括设备唯一标识、类型等
 *
 */
@Keep
data class DeviceInfo(
    /**
     * 手表设备id
     */
    var deviceId: String? = null,

    /**
     * 手表设备型号
     */
    var deviceType: String? = null,

    /**
     * 厂商
     */
    var manufacturer: String? = null,

    /**
     * 手表型号
     */
    var modelNum: String? = null,

    /**
     * 手表版本号
     */
    var version: String? = null,

    /**
     * 手表品牌
     */
    var deviceBrand: String? = null,

    /**
     * 中心节点ID
     */
    var nodeId: String? = null,

    /**
     * 手表终端型号
     */
    var devModel:String? = null
)

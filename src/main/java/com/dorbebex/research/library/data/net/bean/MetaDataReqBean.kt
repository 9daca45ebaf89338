package com.dorbebex.research.library.data.net.bean

import androidx.annotation.Keep

/**
 * 元数据实体类
 *
 * 用于封装数据上传所需的各类信息，包括用户信息、设备信息及数据等
 *
 */
@Keep
data class MetaDataReqBean(
    /**
     * 用户ID
     */
    var userId: String = "",

    /**
     * 设备ID
     */
    var deviceId: String = "",

    /**
     * 数据采集者ID
     */
    var dcId: String = "",

    /**
     * 数据类型
     */
    var dataType: String = "",

    /**
     * 开始时间
     */
    var startTime: Long = 0L,

    /**
     * 结束时间
     */
    var endTime: String = "",

    /**
     * 数据采集时间
     */
    var uploadTime: String = "",

    /**
     * 数据
     */
    var data: Any? = null
)

package com.dorbebex.research.library.db.module.device.entity

import androidx.annotation.Keep

/**
 * 心率数据库结构
 */
@Keep
data class HeartRateDataEntity(
    var deviceId: String = "",
    var startTime: Long? = null,
    var sleepDcRate: String = "",
    var wakeDcRate: String = "",
    var dayDcRate: String = ""
)

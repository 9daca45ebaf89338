package com.dorbebex.research.library.db.module.device.entity

import androidx.annotation.Keep

/**
 * 普通血压数据库结构
 */
@Keep
data class NormalBloodPressureDataEntity(
    var deviceId: String = "",
    var startTime: Long? = null,
    var measureType: Int? = null,
    var highPressure: Int? = null,
    var lowPressure: Int? = null,
    var pulse: Int? = null,
    var activity: Int? = null,
    var symptom: Int? = null,
    var resultType: Int? = null,
    var planType: Int? = null,
    var hasECG: Boolean = false,
    var calibrationState: Int? = null,
    var scene: Int? = null
)

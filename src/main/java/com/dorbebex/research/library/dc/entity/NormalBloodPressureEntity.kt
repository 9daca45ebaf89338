/*
 * Defines a Room row for table t_normal_blood_pressure holding one blood pressure reading,
 * identified by start time and device id.
 */
package com.dorbebex.research.library.dc.entity

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * The key has no user column, so two readings from the same device at the same start time map to
 * one row.
 */
@Keep
@Entity(
    tableName = "t_normal_blood_pressure",
    primaryKeys = [
        "start_time", "device_id"
    ]
)
/**
 * Measurement and code columns default to null, while hasECG is a non-null Boolean and isCloud a
 * non-null Int that default to false and 0.
 */
data class NormalBloodPressureEntity(
    @ColumnInfo(name = "start_time")
    var startTime: Long = 0,

    @ColumnInfo(name = "device_id")
    var deviceId: String = "",

    @ColumnInfo(name = "measureType")
    var measureType: Int? = null,

    @ColumnInfo(name = "highPressure")
    var highPressure: Int? = null,

    @ColumnInfo(name = "lowPressure")
    var lowPressure: Int? = null,

    @ColumnInfo(name = "pulse")
    var pulse: Int? = null,

    @ColumnInfo(name = "activity")
    var activity: Int? = null,

    @ColumnInfo(name = "symptom")
    var symptom: Int? = null,

    @ColumnInfo(name = "resultType")
    var resultType: Int? = null,

    @ColumnInfo(name = "planType")
    var planType: Int? = null,

    @ColumnInfo(name = "hasECG")
    var hasECG: Boolean = false,

    @ColumnInfo(name = "calibration_state")
    var calibrationState: Int? = null,

    @ColumnInfo(name = "scene")
    var scene: Int? = null,

    @ColumnInfo(name = "is_cloud")
    var isCloud: Int = 0,

    @ColumnInfo(name = "calibration_highPressure")
    var calibrationHighPressure: Int? = null,

    @ColumnInfo(name = "calibration_lowPressure")
    var calibrationLowPressure: Int? = null
)

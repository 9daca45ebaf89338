/*
 * Defines a Room row for table t_day_expand, identified by start time, device id and user id
 * together.
 */
package com.dorbebex.research.library.dc.entity

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity

@Keep
@Entity(
    tableName = "t_day_expand",
    primaryKeys = [
        "start_time", "device_id",
        "userId"
    ]
)
/**
 * Both nullable Int columns default to 0 rather than null, so an all-default row stores zeros
 * there.
 */
data class HnDayExpandEntity(
    @ColumnInfo(name = "start_time")
    var startTime: Long = 0,

    @ColumnInfo(name = "device_id")
    var deviceId: String = "",

    @ColumnInfo(name = "userId")
    var userId: String = "",

    @ColumnInfo(name = "riskRes")
    var riskRes: Int? = 0,

    @ColumnInfo(name = "bloodUp")
    var bloodUp: Int? = 0,

    @ColumnInfo(name = "is_cloud")
    var isCloud: Int = 0,
)

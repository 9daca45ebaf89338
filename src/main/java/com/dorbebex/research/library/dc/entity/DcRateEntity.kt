/*
 * Maps table t_dc_rate, one row per start time and device id. The sleep, wake and day rates are
 * stored as text, and is_cloud is an integer flag. A row with an existing key pair collides on the
 * composite primary key.
 */
package com.dorbebex.research.library.dc.entity

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity

@Keep
@Entity(tableName = "t_dc_rate", primaryKeys = ["start_time", "device_id"])
data class DcRateEntity(
    @ColumnInfo(name = "start_time")
    var startTime: Long = 0,

    @ColumnInfo(name = "device_id")
    var deviceId: String = "",

    @ColumnInfo(name = "end_time")
    var endTime: Long? = null,

    @ColumnInfo(name = "sleep_dc")
    var sleepDcRate: String = "",

    @ColumnInfo(name = "wake_dc")
    var wakeDcRate: String = "",

    @ColumnInfo(name = "day_dc")
    var dayDcRate: String = "",

    @ColumnInfo(name = "is_cloud")
    var isCloud: Int = 0,

)

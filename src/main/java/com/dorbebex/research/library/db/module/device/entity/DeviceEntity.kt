/*
 * Room row for table t_device_list, holding one device record per user; fields Room cannot store
 * directly, such as the project list, go through the two classes named in @TypeConverters.
 */
package com.dorbebex.research.library.db.module.device.entity

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.TypeConverters
import unnamed.DeviceProjectListConverter
import unnamed.DeviceTypeConverters

/**
 * Composite key: one device id may appear once for each userId, and a repeated (id, userId) pair
 * names the same row.
 */
@Entity(
    tableName = "t_device_list",
    primaryKeys = ["id", "userId"]
)
@Keep
@TypeConverters(DeviceTypeConverters::class, DeviceProjectListConverter::class)
data class DeviceEntity(
    var id: String,
    var userId: String,
    val name: String,
    var connectTime: Long,
    var productType: Int,
    var address: String? = null,
    var described: String? = null,
    var deviceModel: String? = null,
    var version: String? = null,
    var bindTime: String? = null,
    var url: String? = null,
    var certModel: String? = null,
    var serialNumber: String? = null,
    var project: List<DeviceProjectEntity>? = null
) {

    /**
     * Prints identity fields only; userId, connectTime, serialNumber and project are left out.
     */
    override fun toString(): String {
        return "id:$id,name:$name,address:$address,version:$version,deviceModel:$deviceModel,certModel=$certModel"
    }
}

/*
 * Room row for table t_device_advertise: one advertisement per id, with nullable intro, url and
 * release status.
 */
package com.dorbebex.research.library.db.module.device.entity

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "t_device_advertise")
@Keep
data class AdvertiseEntity(
    @PrimaryKey
    var id: String,
    var deviceIntro: String? = null,
    val url: String? = null,
    val releaseStatus: Int? = null
)

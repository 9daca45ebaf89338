/*
 * Holds one device record whose startTime is a Long but endTime and uploadTime are strings, with
 * rates nested in data.
 */
package com.dorbebex.research.library.data.rc.net.bean

import androidx.annotation.Keep

@Keep
data class DCBean(
    var deviceId: String = "",
    var dcId: String = "",
    var dataType: String = "",
    var startTime: Long = 0L,
    var endTime: String = "",
    var uploadTime: String = "",
    var data: DCRateResultList? = null
)

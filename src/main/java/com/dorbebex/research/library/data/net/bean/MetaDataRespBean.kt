/*
 * Wraps one NormalBPBean reading with device ids, user id and its time range.
 */
package com.dorbebex.research.library.data.net.bean

import androidx.annotation.Keep

@Keep
data class MetaDataRespBean(
    var deviceId: MutableList<String>?,
    var userId: String = "",
    var startTime: Long = 0L,
    var endTime: String = "",
    var data: NormalBPBean,
)

/*
 * One day metadata entry; deviceId and data have no defaults, so callers must supply both.
 */
package com.dorbebex.research.library.data.net.bean

import androidx.annotation.Keep

@Keep
data class DayMetaDataRespBean(
    var deviceId: List<String>?,
    var userId: String = "",
    var startTime: Long = 0,
    var endTime: String = "",
    var data: DayExpendBPBean
)

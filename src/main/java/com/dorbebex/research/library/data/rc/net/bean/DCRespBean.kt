/*
 * Unlike DCBean, deviceId is a nullable list with no default, so every constructor call must pass
 * it.
 */
package com.dorbebex.research.library.data.rc.net.bean

import androidx.annotation.Keep

@Keep
data class DCRespBean(
    var deviceId: List<String>?,
    var userId: String = "",
    var startTime: String = "",
    var endTime: String = "",
    var data: DCRateResultList? = null
)

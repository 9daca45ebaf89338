/*
 * Plan details from push JSON: dayCount is a required integer, and categoryLabel may be null.
 */
package com.dorbebex.research.push.hn.bean

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class OperatePlan(
    @Json(name = "dayCount") val totalDays:Int,
    @Json(name = "categoryLabel") val type:Int?
)

package com.dorbebex.health.library.network

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import unnamed.customFormat

/**
 * Only code is non-nullable (an error answer carries no data); total is left untyped as Any?.
 */
@JsonClass(generateAdapter = true)
@Keep
data class CommonResponse<T>(
    @Json(name = "msg")
    val msg: String?,
    @Json(name = "time")
    val time: String?,
    @Json(name = "timestamp")
    val timestamp: Long?,
    @Json(name = "code")
    val code: String,
    @Json(name = "traceId")
    val responseId: String?,
    @Json(name = "total")
    val total: Any?,
    @Json(name = "data")
    val data: T?
) {
    // Debug description: elapsed time since the server timestamp plus the formatted server time.
    fun getCustomDesc(): String {
        // A null timestamp counts as 0, so interval becomes the whole current epoch millis and
        // sTime2 prints null. The formatter, built per call, uses the default time zone.
        return "Response#${hashCode()}(${"responseId=$responseId"},${"code=$code"},${"interval=${System.currentTimeMillis() - (timestamp
            ?: 0)}"},${"sTime=$time"},${"sTime2=${timestamp?.let { SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(Date(it)) }}"},${"total=$total"},${"msg=$msg"},${"data=${data.customFormat("rawData")}"})"
    }
}

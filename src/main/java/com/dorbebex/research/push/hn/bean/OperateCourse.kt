/*
 * Course details carried in push JSON: target and difficulty are required strings, and
 * courseTimeLen and categoryLabel are optional integers.
 */
package com.dorbebex.research.push.hn.bean

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class OperateCourse(
    val target:String,
    val difficulty:String,
    @Json(name = "courseTimeLen") val courseTime:Int?,
    @Json(name = "categoryLabel") val type:Int?
)

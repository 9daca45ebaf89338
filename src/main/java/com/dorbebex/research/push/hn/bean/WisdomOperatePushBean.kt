/*
 * Models an operation push item parsed by Moshi. Wire names such as actionId, cardNo and jumpLink
 * map onto shorter property names, and optional course and plan details are nested.
 */
package com.dorbebex.research.push.hn.bean

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * channel and weight have defaults of 0 and 1, so they can be left out of the JSON.
 */
@Keep
@JsonClass(generateAdapter = true) //json解析，使用生成的适配器
data class WisdomOperatePushBean(

    @Json(name = "actionId")
    val id: String,

    @Json(name = "businessId")
    var resId: String? = null,

    @Json(name = "cardNo")
    val cardId: String,

    @Json(name = "text")
    val title: String,

    @Json(name = "subTitle")
    val subTitle: String,

    @Json(name = "availableStartTime")
    val startTime: Int,

    @Json(name = "duration")
    val duration: Int,

    val channel: Int = 0,

    @Json(name = "jumpLink")
    val link: String,  // 跳转地址

    @Json(name = "priority")
    val weight: Int = 1, // 优先级

    @Json(name = "expression")
    val strategy: String?,

    //课程详情
    val course: OperateCourse?,

    @Json(name = "trainingPlan")
    val plan: OperatePlan?,

    val capsuleData:String? = null,

    ) {
    /**
     * Declared outside the constructor as a var with an empty default, so it can be assigned after
     * the object is built.
     */
    var userId: String = ""
}

/*
 * Holds optional profile, goal, unit and sync settings for a user update; every field except
 * appTime starts as null, so callers fill in only the values they have.
 */
package com.dorbebex.health.library.account.repository.network.request

import androidx.annotation.Keep

@Keep
data class UpdateUserInfoParams(
    var appTime: Long = System.currentTimeMillis() / 1000,
    var goalNum: Int? = null,
    var goalConsume: Int? = null,// 目标消耗
    var goalWeight: Float? = null,
    var healthType: Int? = null,
    var listType: Int? = null,
    var temperatureUnit: Int? = null,
    var unit: Int? = null,
    var height: Int? = null,
    var weight: Float? = null,
    var syncHealthData: Int? = null,
    var syncPersonalInfo: Int? = null,
    var syncSportData: Int? = null,
    var gender: String? = null,
    var birthDate: String? = null,
    var isRecommendByPerson: Int? = null,
    var isRecommendBySport: Int? = null,
    var menstrualPeriod: Int? = null,
    var menstrualCycle: Int? = null,
    var city: String? = null,
    var nickName: String? = null,
    var birthday: String? = null,
    var avatar: String? = null
)

/*
 * Holds a user-profile change set in which every property is a nullable var defaulting to null, so
 * an instance can be built with any subset of fields set and the rest left null.
 */
package com.dorbebex.health.library.account.model

import androidx.annotation.Keep

/**
 * Keeps code shrinking from removing or renaming this class and its members, so property names
 * stay as written.
 */
@Keep
data class UpdateUserModel(
    var nickName: String? = null,
    var avatar: String? = null,
    var height: Int? = null,
    var weight: Float? = null,
    var temperatureUnit: Int? = null,
    var goalNum: Int? = null,
    var goalConsume: Int? = null,
    var goalWeight: Float? = null,
    var menstrualPeriod: Int? = null,
    var menstrualCycle: Int? = null,
    var syncPersonalInfo: Int? = null,
    var syncSportData: Int? = null,
    var syncHealthData: Int? = null,
    var gender: String? = null,
    var birthDate: String? = null,
    var isRecommendByPerson: Int? = null,
    var isRecommendBySport: Int? = null,
    var isRecommendByHealth: Int? = null,
    var switchModels: List<SwitchModel>? = null,
    var betaUser: Boolean? = null,
    var betaApp: Boolean? = null,
    var city: String? = null
) {
    /**
     * Overrides the generated data-class toString, so a property added to the constructor prints
     * only if it is also added to this string.
     */
    override fun toString(): String {
        // Null properties print as "null", and switchModels prints through the list's own
        // toString.
        return "UpdateUserModel(nickName=$nickName, avatar=$avatar, height=$height, " +
            "weight=$weight, temperatureUnit=$temperatureUnit, goalNum=$goalNum, " +
            "goalConsume=$goalConsume, goalWeight=$goalWeight, menstrualPeriod=$menstrualPeriod, " +
            "menstrualCycle=$menstrualCycle, syncPersonalInfo=$syncPersonalInfo, syncSportData=$syncSportData, " +
            "syncHealthData=$syncHealthData, gender=$gender, birthDate=$birthDate, isRecommendByPerson=$isRecommendByPerson, " +
            "isRecommendBySport=$isRecommendBySport, isRecommendByHealth=$isRecommendByHealth, " +
            "switchModels=$switchModels, betaUser=$betaUser, betaApp=$betaApp, city=$city)"
    }
}

/*
 * Holds an account's unit choices, goals, body measures and age flags in one mutable data class;
 * every field has a default, so it can be built with no arguments, and four fields default to
 * null.
 */
package com.dorbebex.health.library.account.repository.network.response

import androidx.annotation.Keep

/**
 * Keep stops code shrinking from removing or renaming this class and its fields, so their names
 * stay as written.
 */
@Keep
data class UserInfo(
    var listType: Int = 0,
    var unit: Int = 0,
    var temperatureUnit: Int = 0,
    var goalActive: Int = 0,
    var goalConsume: Int? = null,
    var goalWeight: Float = 0f,
    var goalSleep: Int = 0,
    var goalNum: Int = 0,
    var height: Int = 0,
    var weight: Float = 0f,
    var menstrualPeriod: Int? = null,
    var menstrualCycle: Int? = null,
    var createTime: Long = 0,

    var accountCenterAgeSatisfy: Boolean = true,
    var cloudAgeSatisfy: Boolean = true,
    var healthType: Int = 0,

    var userId: String? = null
)

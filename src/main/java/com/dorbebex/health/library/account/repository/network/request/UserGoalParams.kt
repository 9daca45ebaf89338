/*
 * Holds goal values as nullable strings, with unit defaulting to 0.
 */
package com.dorbebex.health.library.account.repository.network.request

import androidx.annotation.Keep

@Keep
data class UserGoalParams(
    var goalNum: String? = null,
    var goalConsume: String? = null,
    var unit: Int = 0,
    var goalWeight: String? = null // 目标体重
)

/*
 * Holds a user's goal values as strings, with unit as an Int that defaults to 0.
 */
package com.dorbebex.health.library.account.repository.network.response

import androidx.annotation.Keep

@Keep
data class UserGoalBean(
    /**
     * 目标数值
     */
    var goalNum: String? = null,

    /**
     * 消耗目标
     */
    var goalConsume: String? = null,

    /**
     * 单位
     */
    var unit: Int = 0,

    /**
     * 用户自定义目标体重
     */
    var weightGoal: String? = null
) {

    /**
     * Lists all four properties, so this string must change whenever the properties do.
     */
    override fun toString(): String {
        return "UserGoalBean(goalNum=$goalNum, goalConsume=$goalConsume, unit=$unit, weightGoal=$weightGoal)"
    }
}

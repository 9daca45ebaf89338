/*
 * Holds one user's profile and settings as plain mutable fields: the text fields and birthday
 * start as null, and every numeric field starts at zero. @Keep stops code shrinking from removing
 * or renaming the class and its members, so code that reads the fields by name still finds them.
 */
package com.dorbebex.health.library.account.old

import androidx.annotation.Keep

/**
 * 用户详细信息实体
 */
@Deprecated("只用来做0.5到1.0版本的数据库迁移，其他业务勿用")
@Keep
class OldUserDetailBean {
    var uid: String? = null
    var account: String? = null
    var nickname: String? = null
    var gender: String? = null
    var avatar: String? = null
    /**
     * Birthday is a nullable Long, so an unset value stays distinct from zero.
     */
    var birthday: Long? = null

    var syncSportData = 0

    var syncHealthData = 0

    var syncPersonalInfo = 0

    /**
     * 体重
     */
    var weight = 0F

    /**
     * 身高
     */
    var height = 0

    /**
     * 运动目标
     */
    var goalNum = 0

    /**
     * 单位
     */
    var unit = 0

    /**
     * 体温单位 °C °F
     */
    var temperatureUnit = 0

    /**
     * 健康类型
     */
    var healthType = 0

    var listType = 0

    /**
     * 注册国家
     */
    var registerCountry: String? = null

    /**
     * 本国国家
     */
    var homeCountry: String? = null
}

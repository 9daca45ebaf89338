/*
 * Carries a user's detailed profile; height, weight and age are nullable, so an absent value stays
 * null instead of reading as zero.
 */
package com.dorbebex.health.library.account.repository.network.response

import androidx.annotation.Keep

@Keep
data class UserDetailBean(
    /**
     * 用户账号
     */
    var account: String? = null,

    /**
     * 身高
     */
    var height: Int? = null,

    /**
     * 体重
     */
    var weight: Double? = null,

    /**
     * 用户自定义昵称
     */
    var nickName: String? = null,

    /**
     * 年龄
     */
    var age: Int? = null,

    /**
     * 用户所在地
     */
    var city: String? = null,

    /**
     * 头像uri地址
     */
    var avatar: String? = null,

    /**
     * 性别
     */
    var gender: String? = null,

    /**
     * 生日
     */
    var birthday: String? = null
) {

    /**
     * Prints all nine properties in constructor order, so new properties must be added to this
     * string by hand.
     */
    override fun toString(): String {
        return "UserDetailBean(account=$account, height=$height, weight=$weight, nickName=$nickName, age=$age, city=$city, avatar=$avatar, gender=$gender, birthday=$birthday)"
    }

}

/*
 * Carries a user's basic account profile; every field has a default, null or 0 for overUserInfo,
 * so a no-argument constructor also exists.
 */
package com.dorbebex.health.library.account.repository.network.response

import androidx.annotation.Keep

/**
 * Keep stops code shrinking from removing or renaming the class and its members.
 */
@Keep
data class UserBasicInfo(
    /**
     * 用户的唯一标识
     */
    var account: String? = null,

    /**
     * 手机号或邮箱
     */
    var accountName: String? = null,

    /**
     * 用户昵称
     */
    var nickName: String? = null,

    /**
     * 性别
     */
    var gender: String? = null,

    /**
     * 生日
     */
    var birthDate: String? = null,

    /**
     * 头像
     */
    var headPictureUrl: String? = null,

    /**
     * 当前用户所属国家
     */
    var homeCountry: String? = null,

    /**
     * 当前用户注册国家
     */
    var registerCountry: String? = null,

    var overUserInfo: Int = 0,

    /**
     * 用户信息的同步时间戳
     */
    var synchronisedTime: String? = null
) {

    /**
     * Lists every constructor property in declaration order, so a property added later must also
     * be added to this string by hand.
     */
    override fun toString(): String {
        return "UserBasicInfo(account=$account, accountName=$accountName, nickName=$nickName, gender=$gender, birthDate=$birthDate, headPictureUrl=$headPictureUrl, homeCountry=$homeCountry, registerCountry=$registerCountry, overUserInfo=$overUserInfo, synchronisedTime=$synchronisedTime)"
    }
}

package com.dorbebex.health.library.account.repository.network.response

import androidx.annotation.Keep
import com.dorbebex.health.library.account.repository.network.request.SettingItemBean

/**
 * 获取个人信息详情返回信息
 */
@Keep
data class UserDetailBeanV4(
    var userBasicInfo: UserBasicInfo,

    var userInfo: UserInfo,

    var userSwitchList: List<SettingItemBean>,

    var betaUser: Boolean,

    var betaApp: Boolean
)

package com.dorbebex.health.library.account.repository.network.response

import androidx.annotation.Keep
import unnamed.pb1

/**
 * 账号中心用户信息
 */
@pb1(generateAdapter = true)
@Keep
data class AccountCenterUserInfo(
    var gender: String? = null,
    var birthDate: String? = null,
)

package com.dorbebex.health.library.account.repository.network.response

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * 账号中心用户信息
 */
@JsonClass(generateAdapter = true)
@Keep
data class AccountCenterUserInfo(
    var gender: String? = null,
    var birthDate: String? = null,
)

package com.dorbebex.health.library.account.repository.network.response

import androidx.annotation.Keep
import unnamed.kb1
import unnamed.pb1

/**
 * 用户鉴权Token信息
 */
@pb1(generateAdapter = true)
@Keep
data class TokenInfoBean(
    var userId: String? = null,
    @kb1(name = "at") var accessToken: String? = null,
    @kb1(name = "rt") var refreshToken: String? = null,
)

package com.dorbebex.health.library.account.repository.network.response

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 用户鉴权Token信息
 */
@JsonClass(generateAdapter = true)
@Keep
data class TokenInfoBean(
    var userId: String? = null,
    @Json(name = "at") var accessToken: String? = null,
    @Json(name = "rt") var refreshToken: String? = null,
)

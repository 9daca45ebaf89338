package com.dorbebex.health.library.account.repository.network.request

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * refresh token params
 */
@Keep
@JsonClass(generateAdapter = true)
data class RefreshTokenParams(var userId: Long? = null, @Json(name = "rt") var refreshToken: String? = null)

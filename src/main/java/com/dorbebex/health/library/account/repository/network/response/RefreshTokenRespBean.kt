/*
 * Response body holding a refreshed access token, which is read from and written to the short JSON
 * key "at".
 */
package com.dorbebex.health.library.account.repository.network.response

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class RefreshTokenRespBean(
    @Json(name = "at") var accessToken: String? = null,
)

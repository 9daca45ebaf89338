package com.dorbebex.health.library.account.repository.network.response

import androidx.annotation.Keep
import unnamed.kb1
import unnamed.pb1

/**
 * The access token arrives under the short key "at".
 */
@pb1(generateAdapter = true)
@Keep
data class RefreshTokenRespBean(
    @kb1(name = "at") var accessToken: String? = null,
)

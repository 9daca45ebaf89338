package com.dorbebex.health.library.account.repository.network.request

import androidx.annotation.Keep
import unnamed.kb1
import unnamed.pb1

/**
 * refresh token params
 */
@Keep
@pb1(generateAdapter = true)
data class RefreshTokenParams(var userId: Long? = null, @kb1(name = "rt") var refreshToken: String? = null)

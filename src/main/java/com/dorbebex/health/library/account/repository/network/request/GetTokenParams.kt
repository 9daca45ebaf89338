package com.dorbebex.health.library.account.repository.network.request

import androidx.annotation.Keep
import unnamed.kb1
import unnamed.pb1

/**
 * @description create params for get token.
 */
@Keep
@pb1(generateAdapter = true)
data class GetTokenParams(@kb1(name = "code") var code: String? = null)

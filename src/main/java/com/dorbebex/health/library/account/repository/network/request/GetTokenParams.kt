package com.dorbebex.health.library.account.repository.network.request

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * @description create params for get token.
 */
@Keep
@JsonClass(generateAdapter = true)
data class GetTokenParams(@Json(name = "code") var code: String? = null)

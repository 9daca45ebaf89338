package com.dorbebex.health.library.network.interceptor

import androidx.annotation.Keep
import unnamed.JsonClass

/**
 * Kept from shrinking so the generated JSON adapter still finds it.
 */
@Keep
@JsonClass(generateAdapter = true)
internal data class PublicInfoAuthEntity(
    val data: String
)

/*
 * Moshi-generated adapter maps a JSON object with one string field, data.
 */
package com.dorbebex.health.library.network.interceptor

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
internal data class PublicInfoAuthEntity(
    val data: String
)

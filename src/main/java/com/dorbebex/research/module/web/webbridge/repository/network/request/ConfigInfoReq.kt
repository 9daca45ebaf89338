/*
 * Request body holding a list of string keys; @Keep protects it from shrinking.
 */
package com.dorbebex.research.module.web.webbridge.repository.network.request

import androidx.annotation.Keep

@Keep
data class ConfigInfoReq(
    val keys: List<String>,
)

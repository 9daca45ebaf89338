/*
 * Response body mapping each string key to a string list, empty by default.
 */
package com.dorbebex.research.module.web.webbridge.repository.network.response

import androidx.annotation.Keep

@Keep
data class WhiteUrlBean(
    val configs: Map<String, List<String>> = emptyMap(),
)

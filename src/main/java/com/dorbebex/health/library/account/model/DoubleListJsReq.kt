/*
 * Carries a request id, code and time type, all defaulting to empty strings.
 */
package com.dorbebex.health.library.account.model

import androidx.annotation.Keep

@Keep
data class DoubleListJsReq(
    var requestId: String = "",
    var code: String = "",
    var timeType: String = ""
)

/*
 * Holds five string request fields: id and code default to empty, the other three to "none".
 */
package com.dorbebex.health.library.account.model

import androidx.annotation.Keep

@Keep
data class DoubleListReq(
    var requestId: String = "",
    var code: String = "",
    var dataType: String = "none",
    var fieldName: String = "none",
    var timeType: String = "none"
)

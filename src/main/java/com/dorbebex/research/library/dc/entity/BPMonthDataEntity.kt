/*
 * Pairs a month label with a nullable count for that month.
 */
package com.dorbebex.research.library.dc.entity

import androidx.annotation.Keep

@Keep
data class BPMonthDataEntity(
    var month: String = "",
    var count: Long? = null
)

/*
 * Points result with code, info and data strings plus balance and deduction totals.
 */
package com.dorbebex.research.module.mine.mainmodule.repository.network.response

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * Absent JSON keys keep the defaults, so totalBalance reads 0 and totalDeductAmount reads 0.0.
 */
@JsonClass(generateAdapter = true)
@Keep
data class PointsTotalBean(
    var info: String? = null,
    var resultCode: String? = null,
    var totalBalance: Long? = 0,
    var totalDeductAmount: Double? = 0.0,
    var data: String? = null,
)

/*
 * Pairs a Long result date with three rate values kept as strings.
 */
package com.dorbebex.research.library.data.rc.net.bean

import androidx.annotation.Keep

@Keep
data class DCRateResultList(
    var resultDate: Long = 0L,
    var sleepDcRate: String = "",
    var dayDcRate: String = "",
    var wakeDcRate: String = "",
)

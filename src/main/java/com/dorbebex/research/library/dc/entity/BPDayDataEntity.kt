/*
 * Carries one day's label with its high and low pressure values.
 */
package com.dorbebex.research.library.dc.entity

import androidx.annotation.Keep

@Keep
data class BPDayDataEntity(
    var day: String = "",
    var highPressure: Int?,
    var lowPressure: Int?
)

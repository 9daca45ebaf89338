/*
 * Mutable record pairing an integer result date with three rates stored as text.
 */
package com.dorbebex.research.library.data.net.bean

import androidx.annotation.Keep

@Keep
data class DCBean(
    var resultDate: Int = 0,
    var sleepDcRate: String = "",
    var dayDcRate: String = "",
    var wakeDcRate: String = ""
)

/*
 * Two nullable integers that default to zero rather than null.
 */
package com.dorbebex.research.library.data.net.bean

import androidx.annotation.Keep

@Keep
data class DayExpendBPBean(
    var riskRes: Int? = 0,
    var bloodUp: Int? = 0
)

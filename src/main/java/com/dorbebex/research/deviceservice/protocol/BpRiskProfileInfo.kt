/*
 * Risk profile fields with no stated units, where the type and the day validity flag are strings
 * and the rest are Ints.
 */
package com.dorbebex.research.deviceservice.protocol

import androidx.annotation.Keep

@Keep
class BpRiskProfileInfo {
    var riskProfileType: String? = null
    var riskProfileDate: Int? = null
    var riskProfileRemainDays: Int? = null
    var riskProfileDayValidFlag: String? = null
}

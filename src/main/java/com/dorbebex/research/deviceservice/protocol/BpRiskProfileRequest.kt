/*
 * Request carrying only a date, where a null date means none was set.
 */
package com.dorbebex.research.deviceservice.protocol

import androidx.annotation.Keep

@Keep
class BpRiskProfileRequest {
    /** 时间戳（单位：秒） */
    var riskProfileDate: Int? = null
}

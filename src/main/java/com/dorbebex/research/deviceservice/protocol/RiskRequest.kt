/*
 * Requests a date range as two nullable yyyymmdd Ints, start then end.
 */
package com.dorbebex.research.deviceservice.protocol

import androidx.annotation.Keep

@Keep
class RiskRequest {
    /**
     * 开始时间，yyyymmdd
     */
    var startDate: Int? = null

    /**
     * 结束时间，yyyymmdd
     */
    var endDate: Int? = null
}

/*
 * Holds nullable upper bounds on the 0-100 heart-rate load scale for high and middle risk.
 */
package com.dorbebex.research.deviceservice.protocol

import androidx.annotation.Keep

@Keep
class RiskLimitInfo {
    /**
     * 高风险心率负荷上限 (0-100)
     */
    var rateHighRiskUpperLimit: Float? = null

    /**
     * 中风险心率负荷上限 (0-100)
     */
    var rateMiddleRiskUpperLimit: Float? = null
}

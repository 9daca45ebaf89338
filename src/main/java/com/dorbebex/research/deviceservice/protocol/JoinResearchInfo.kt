/*
 * Carries the research-join status as a nullable Int whose known values are the companion codes 0,
 * 1 and -1.
 */
package com.dorbebex.research.deviceservice.protocol

import androidx.annotation.Keep

/**
 * 心率建模研究
 */
@Keep
class JoinResearchInfo {
    /**
     * 加入研究
     */
    companion object {
        const val NOT_JOIN = 0//未加入研究
        const val JOIN = 1//已加入研究
        const val UNKNOWN_STATUS = -1//未知状态
    }

    /**
     * 是否加入研究
     */
    var joinResearchStatus: Int? = null
}

/*
 * Pairs the research summary with the points total, and either one may be null.
 */
package com.dorbebex.research.module.mine.mainmodule.repository.network.response

import androidx.annotation.Keep

@Keep
data class MineInfoBean(
    var researchInfoBean: MineResearchInfoBean?,
    var pointsTotalBean: PointsTotalBean?,
)

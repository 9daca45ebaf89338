package com.dorbebex.research.module.mine.mainmodule.repository.network.response

import androidx.annotation.Keep
import unnamed.pb1

/**
 * 变更信息
 */
@Keep
@pb1(generateAdapter = true)
data class ChgInfoItem(
    val agrType: Int?,
    val country: String?,
    val branchId: Int?,
    val version: Long?,
    val type: Int?,
    val agreementUrl: String?
)

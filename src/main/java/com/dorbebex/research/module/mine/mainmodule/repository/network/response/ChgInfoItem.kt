package com.dorbebex.research.module.mine.mainmodule.repository.network.response

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * 变更信息
 */
@Keep
@JsonClass(generateAdapter = true)
data class ChgInfoItem(
    val agrType: Int?,
    val country: String?,
    val branchId: Int?,
    val version: Long?,
    val type: Int?,
    val agreementUrl: String?
)

/*
 * Describes one agreement change notice parsed by a Moshi-generated adapter; every field is
 * nullable, so absent keys yield null.
 */
package com.dorbebex.research.module.mine.mainmodule.repository.network.response

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class noticeInfoItem(
    val chgNotice: String?,
    val agrType: Int?,
    val country: String?,
    val branchId: Int?,
    val version: Long?,
    val language: String?
)

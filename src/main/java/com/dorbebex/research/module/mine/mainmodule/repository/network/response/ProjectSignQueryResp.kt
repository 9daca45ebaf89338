/*
 * Holds a sign-query reply parsed by a Moshi-generated adapter; every field except code is
 * nullable, so only a missing or null code makes parsing fail.
 */
package com.dorbebex.research.module.mine.mainmodule.repository.network.response

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class ProjectSignQueryResp(
    val errorCode: Int?,
    val errorMessage: String?,
    val signInfoStatus: Int?,
    val getChgInfoList: List<ChgInfoItem>?,
    val noticeInfoList: List<noticeInfoItem>?,
    val msg: String?,
    val code: String
)

/*
 * Serializable holder of applicant and account ids, nickname, times, status, an identity code,
 * optional permissions and a head string that defaults to empty.
 */
package com.dorbebex.research.module.mine.mainmodule.repository.network.response

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class HandleReq(
    val applyerId: String,
    val accountId: String,
    val nickName: String,
    val times: Int,
    val status: Int,
    var identityCode: String,
    var permissions: List<DataPermissionReq>? = null,
    var head: String? = "",
) : Serializable

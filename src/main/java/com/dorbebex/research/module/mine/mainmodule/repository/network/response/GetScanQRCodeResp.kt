/*
 * Scan result where every field is nullable, but checkCode has no default and must be passed
 * explicitly.
 */
package com.dorbebex.research.module.mine.mainmodule.repository.network.response

import androidx.annotation.Keep

@Keep
data class GetScanQRCodeResp(
    val userId: String? = "",
    val checkCode: Int?,
    val userAccount: String? = "",
    val avatar: String? = "",
    val nickname: String? = "",
    val error: String? = "",
)

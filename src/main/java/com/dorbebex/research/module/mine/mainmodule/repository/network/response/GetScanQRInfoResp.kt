/*
 * Kept data class wrapping a single non-null key string.
 */
package com.dorbebex.research.module.mine.mainmodule.repository.network.response

import androidx.annotation.Keep

@Keep
data class GetScanQRInfoResp(
    val key: String
)

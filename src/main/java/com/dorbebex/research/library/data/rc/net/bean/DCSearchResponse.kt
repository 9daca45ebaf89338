/*
 * Wraps DCRespBean entries in a list that defaults to null.
 */
package com.dorbebex.research.library.data.rc.net.bean

import androidx.annotation.Keep

@Keep
data class DCSearchResponse(
    var metadataList: List<DCRespBean>? = null
)

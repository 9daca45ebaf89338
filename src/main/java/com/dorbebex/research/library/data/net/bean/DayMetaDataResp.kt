/*
 * Wraps a nullable list of day metadata entries, null by default.
 */
package com.dorbebex.research.library.data.net.bean

import androidx.annotation.Keep

@Keep
data class DayMetaDataResp(
    var metadataList: List<DayMetaDataRespBean>? = null
)

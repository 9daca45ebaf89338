/*
 * Request fields: project, metadata name, uid list, time span, limit; defaults are null, empty or
 * 0.
 */
package com.dorbebex.research.library.data.net.bean

import androidx.annotation.Keep

@Keep
data class SearchDCDataReq(
    var projectId: String? = null,
    var startTime: Long = 0L,
    var endTime: Long = 0L,
    var metaDataName: String? = null,
    var uidList: List<String> = emptyList(),
    var limit: Int = 0,
)

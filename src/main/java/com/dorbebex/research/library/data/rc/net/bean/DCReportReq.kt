/*
 * Groups DCBean records in one list, which defaults to null.
 */
package com.dorbebex.research.library.data.rc.net.bean

import androidx.annotation.Keep

@Keep
data class DCReportReq(
    var list: List<DCBean>? = null
)

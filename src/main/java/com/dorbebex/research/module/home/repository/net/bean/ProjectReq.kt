/*
 * Project list paging request, defaulting to page 1 with 10 entries.
 */
package com.dorbebex.research.module.home.repository.net.bean

import androidx.annotation.Keep

@Keep
data class ProjectReq(
    var pageNo:Int=1,
    var pageSize:Int=10
)

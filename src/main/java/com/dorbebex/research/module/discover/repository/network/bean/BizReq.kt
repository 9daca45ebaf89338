/*
 * Holds a page number and a page size, both zero unless set.
 */
package com.dorbebex.research.module.discover.repository.network.bean

import androidx.annotation.Keep

@Keep
data class BizReq(
    var pageNo: Int = 0,
    var pageSize: Int = 0
)

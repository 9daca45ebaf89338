/*
 * Page request holding page number and page size, both defaulting to zero.
 */
package com.dorbebex.research.module.home.repository.net.bean

import androidx.annotation.Keep

@Keep
data class BizReq(
    var pageNo:Int = 0,
    var pageSize:Int = 0
)

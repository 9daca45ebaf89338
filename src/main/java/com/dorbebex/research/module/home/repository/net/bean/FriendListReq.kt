/*
 * Friend list paging request, defaulting to page 1 with 100 entries.
 */
package com.dorbebex.research.module.home.repository.net.bean

import androidx.annotation.Keep

@Keep
data class FriendListReq(
    var pageNo: Int = 1, // 页码
    var pageSize: Int = 100 // 每页条数
)

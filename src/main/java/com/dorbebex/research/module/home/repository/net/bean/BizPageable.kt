/*
 * Paging details nested in BizProjectResponse and BizFriendResponse; every field has a default, so
 * no-argument construction works.
 */
package com.dorbebex.research.module.home.repository.net.bean

import androidx.annotation.Keep

@Keep
class BizPageable(
    var sort: BizSort? = null,
    var pageNumber: Int = 0,
    var pageSize: Int = 0,
    var offset: Int = 0,
    var paged: Boolean = false,
    var unpaged: Boolean = false
)

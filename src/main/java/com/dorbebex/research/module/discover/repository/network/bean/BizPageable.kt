/*
 * Carries paging state: an optional BizSort, page number, page size, offset and paged/unpaged
 * flags, all defaulted.
 */
package com.dorbebex.research.module.discover.repository.network.bean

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

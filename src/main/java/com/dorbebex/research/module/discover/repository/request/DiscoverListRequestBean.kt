package com.dorbebex.research.module.discover.repository.request

import androidx.annotation.Keep

/** One page of a health field's articles: page size, page number (from 1) and the field (scope). */
@Keep
data class DiscoverListRequestBean(
    var pageSize: Int = 10,
    var pageNo: Int = 1,
    var scope: Int = 0
)

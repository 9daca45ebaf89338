/*
 * Page number, page size, offset and sort of a paged answer, which default to zero, false or null.
 */
package com.dorbebex.health.library.network

import androidx.annotation.Keep

@Keep
data class CommonPageable(
    var pageNumber: Int = 0,
    var sort: CommonPageSort? = null,
    var paged: Boolean = false,
    var unpaged: Boolean = false,
    var pageSize: Int = 0,
    var offset: Int = 0
)

/*
 * Wraps a list of ProjectEntity items with the same page metadata fields as BizFriendResponse,
 * except that the list is named content instead of friendList.
 */
package com.dorbebex.research.module.home.repository.net.bean

import androidx.annotation.Keep
import com.dorbebex.research.library.db.module.home.entity.ProjectEntity

@Keep
data class BizProjectResponse(
    var content: List<ProjectEntity>? = null,
    var pageable: BizPageable? = null,
    var totalPages: Int = 0,
    var totalElements: Int = 0,
    var last: Boolean = false,
    var sort: BizSort? = null,
    var first: Boolean = false,
    var numberOfElements: Int = 0,
    var size: Int = 0,
    var number: Int = 0,
    var empty: Boolean = false
)

package com.dorbebex.research.module.home.repository.net.bean

import androidx.annotation.Keep
import com.dorbebex.research.library.db.module.home.entity.FriendEntity

/**
 * 当前用户的好友列表———分页
 */
@Keep
data class BizFriendResponse(
    var friendList: List<FriendEntity>? = null,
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

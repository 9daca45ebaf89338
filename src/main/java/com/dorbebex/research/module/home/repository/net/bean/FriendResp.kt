/*
 * Wraps a nullable list of friend entities returned for the friend list.
 */
package com.dorbebex.research.module.home.repository.net.bean

import androidx.annotation.Keep
import com.dorbebex.research.library.db.module.home.entity.FriendEntity

@Keep
data class FriendResp(
    var friendList:List<FriendEntity>?=null
)

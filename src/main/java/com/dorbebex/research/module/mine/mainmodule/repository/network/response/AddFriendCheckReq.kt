/*
 * Carries a user ID and an editable remark for a friend check.
 */
package com.dorbebex.research.module.mine.mainmodule.repository.network.response

import androidx.annotation.Keep

@Keep
data class AddFriendCheckReq(
    val userId: String,
    var remark: String
)

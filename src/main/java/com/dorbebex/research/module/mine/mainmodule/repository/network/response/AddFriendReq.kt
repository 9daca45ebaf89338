/*
 * Holds a friend request's user, account, remark, identity code and optional list of data
 * permissions.
 */
package com.dorbebex.research.module.mine.mainmodule.repository.network.response

import androidx.annotation.Keep
import java.io.Serializable

/**
 * Every field has a default, so it can be built with no arguments.
 */
@Keep
data class AddFriendReq(
    var userId: String = "",
    var userAccount: String = "",
    var remark: String = "",
    var identityCode: String = "",
    var permisson: MutableList<DataPermissionReq>? = null
) : Serializable

/*
 * Describes one data permission by its code and index, with optional sub-permissions.
 */
package com.dorbebex.research.module.mine.mainmodule.repository.network.response

import androidx.annotation.Keep
import java.io.Serializable

/**
 * It is Serializable, so an AddFriendReq that holds it can be serialized.
 */
@Keep
data class DataPermissionReq(
    val dataCode: String,
    val index: Int,
    var subDataList: MutableList<DataSubPermissionReq>? = null
) : Serializable

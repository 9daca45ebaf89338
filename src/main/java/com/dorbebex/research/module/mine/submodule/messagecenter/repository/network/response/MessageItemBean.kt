package com.dorbebex.research.module.mine.submodule.messagecenter.repository.network.response

import androidx.annotation.Keep

/** One row of the message records list, copied from a stored MessageDataEntity. */
@Keep
data class MessageItemBean(
    val id: String,
    val messageType: String,
    val messageSubType: String,
    val isRead: Int,
    val link: String?,
    val linkType: String?,
    val content: String?,
    val title: String?,
    val timestamp: Long?,
    val extras: String?,
)

package com.dorbebex.research.module.mine.submodule.messagecenter.repository.network.response

import androidx.annotation.Keep

/** The server's count of unread messages of one type. */
@Keep
data class MessageUnreadItem(
    val messageType: String,
    val unreadCount: Int = 0,
)

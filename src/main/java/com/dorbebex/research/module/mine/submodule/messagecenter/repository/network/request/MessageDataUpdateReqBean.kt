package com.dorbebex.research.module.mine.submodule.messagecenter.repository.network.request

import androidx.annotation.Keep

/** Marks read on the server the given messages, or with no ids every message of messageType. */
@Keep
data class MessageDataUpdateReqBean(
    val messageType: String?,
    val messageIds: List<String>? = null,
)

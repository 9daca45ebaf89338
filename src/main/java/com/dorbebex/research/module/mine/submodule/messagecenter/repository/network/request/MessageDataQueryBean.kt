package com.dorbebex.research.module.mine.submodule.messagecenter.repository.network.request

import androidx.annotation.Keep

/** A page of the locally stored messages of one type; pageNum is 1-based. */
@Keep
data class MessageDataQueryBean(
    val messageType: String?,
    var pageNum: Int = 1,
    val pageSize: Int = 20,
    val deviceName: String = "",
)

package com.dorbebex.research.module.mine.submodule.messagecenter.repository.network.request

import androidx.annotation.Keep

/**
 * Asks /biz/station-message/notifications for at most size messages of one type created before
 * currentTimestamp, newest first.
 */
@Keep
data class MessageDataByTypeReqBean(
    val size: Int,
    val currentTimestamp: Long,
    val messageType: String?,
)

package com.dorbebex.research.module.mine.submodule.messagecenter.repository.network.response

import androidx.annotation.Keep
import com.dorbebex.research.module.mine.submodule.messagecenter.repository.local.entity.MessageDataEntity

/** The station messages the server answers, newest first. */
@Keep
data class MessageDataRespBean(
    val messages: List<MessageDataEntity>? = null,
)

/*
 * Message-center jump payload read by a Moshi-generated adapter, which applies the declared
 * defaults to any missing key.
 */
package com.dorbebex.research.module.mine.submodule.messagecenter.bean

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * linkType is nullable, so an explicit JSON null gives null and only an absent key falls back to
 * native.
 */
@Keep
@JsonClass(generateAdapter = true)
data class MessageJumpBean(
    val messageId: String? = null,
    var messageType: String = "system",
    var messageSubType: String = "normal",
    // 跳转linkType字段，例如native
    var linkType: String? = "native",
    // 跳转link字段内容
    var link: String? = null,
    var recordPreviewValue: String? = null
)

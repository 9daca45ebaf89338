/*
 * Room entity and Moshi model holding one message id with its type and creation time. Rows are
 * stored and read back through MessageSyncDao_Impl.
 */
package com.dorbebex.research.module.mine.submodule.messagecenter.repository.local.entity

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
@Entity(indices = [Index("id", "messageType")])
data class MessageSyncEntity(
    @PrimaryKey
    val id: String, // 消息ID，主键
    var messageType: String = "system",// 消息类型，"system":系统消息
    val createTime: Long = System.currentTimeMillis(), // 创建时间
)

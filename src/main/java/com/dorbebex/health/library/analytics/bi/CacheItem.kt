package com.dorbebex.health.library.analytics.bi

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * 数据缓存模型.
 *
 * @param id 埋点事件ID
 * @param type 发送埋点类型
 * @param force 强制发送
 */
@Keep
@JsonClass(generateAdapter = true)
data class CacheItem(
    val id: String,
    val type: Int,
    val force: Boolean,
    val args: Map<String, String>
)

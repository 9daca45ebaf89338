package com.dorbebex.research.library.remoteconfig.request

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * 配置信息请求体
 */
@Keep
@JsonClass(generateAdapter = true)
open class CommonConfigInfoRequest (var keys: List<String>? = null)

package com.dorbebex.research.library.remoteconfig.request

import androidx.annotation.Keep
import unnamed.JsonClass

/**
 * 配置信息请求体
 */
@Keep
@JsonClass(generateAdapter = true)
open class CommonConfigInfoRequest (var keys: List<String>? = null)

package com.dorbebex.health.library.account.internal.bean

import androidx.annotation.Keep

/**
 * 刷新RefreshToken 结果
 *
 */
@Keep
class UpdateRTResult(
    var success: Boolean = false,
    val userId: String? = null,
    val accessToken: String? = null,
    val refreshToken: String? = null
)

package com.dorbebex.research.module.mine.custom.entity

import androidx.annotation.Keep

/**
 * 用户 画像 收集 数据 bean
 */
@Keep
data class UserProfileBean(
    var birthDate: String? = null,
    var gender: String? = null,
    var height: Int? = null,
    var weight: Float? = null,
    var status: String? = null
)

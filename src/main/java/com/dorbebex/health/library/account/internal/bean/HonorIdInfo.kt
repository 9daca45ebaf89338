/*
 * Holds an optional avatar and a mutable nickname, both null by default.
 */
package com.dorbebex.health.library.account.internal.bean

import androidx.annotation.Keep

@Keep
class HonorIdInfo(
    val avatar: String? = null,
    var nickName: String? = null
)

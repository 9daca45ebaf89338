/*
 * Holds a join-state query result; the defaults describe an unsuccessful call with code -1.
 */
package com.dorbebex.research.deviceservice.repo.bean

import androidx.annotation.Keep

@Keep
data class JoinStateResult(
    val joinState: Int? = null,
    val success: Boolean = false,
    val code: Int = -1,
)

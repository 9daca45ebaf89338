/*
 * Wraps a single Long user id, which is zero unless set.
 */
package com.dorbebex.research.module.discover.repository.network.bean

import androidx.annotation.Keep

@Keep
data class UpdateWarnStateReq(var userId: Long = 0L)

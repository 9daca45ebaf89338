/*
 * Request body naming the user whose warning state should be updated.
 */
package com.dorbebex.research.module.home.repository.net.bean

import androidx.annotation.Keep

@Keep
data class UpdateWarnStateReq(
    var userId: Long = 0
)

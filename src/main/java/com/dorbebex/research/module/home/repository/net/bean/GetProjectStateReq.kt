/*
 * Request for a project's state, identified by project id and user id.
 */
package com.dorbebex.research.module.home.repository.net.bean

import androidx.annotation.Keep

@Keep
data class GetProjectStateReq(
    var projectId: String = "",
    var userId: Long = 0
)

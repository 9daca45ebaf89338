/*
 * One page of device projects from the server, with the current page number and total pages, all
 * nullable.
 */
package com.dorbebex.research.module.device.repository.response

import androidx.annotation.Keep
import com.dorbebex.research.library.db.module.device.entity.DeviceProjectEntity

@Keep
data class ProjectListResponse(

    var current: Int? = null,

    var pages: Int? = null,

    val projectList: List<DeviceProjectEntity>? = null


)

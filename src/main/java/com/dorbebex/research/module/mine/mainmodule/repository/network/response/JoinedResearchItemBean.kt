/*
 * One project entry, as listed in MineResearchInfoBean.projects.
 */
package com.dorbebex.research.module.mine.mainmodule.repository.network.response

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * All fields are nullable with defaults, so a missing JSON key gives "" or 0, but an explicit null
 * stays null.
 */
@JsonClass(generateAdapter = true)
@Keep
data class JoinedResearchItemBean(
    val projectId: String? = "",
    val name: String? = "",
    val englishName: String? = "",
    val category: String? = "",
    val creditCode: String? = "",
    val description: String? = "",
    val englishDescription: String? = "",
    val state: Int? = 0,
    val image: String? = "",
    val agrNo: String? = "",
    val weekly: Int? = 0,
)

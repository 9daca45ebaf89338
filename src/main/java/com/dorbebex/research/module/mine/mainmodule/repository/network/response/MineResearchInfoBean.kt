/*
 * Research summary of days, number and the joined project entries.
 */
package com.dorbebex.research.module.mine.mainmodule.repository.network.response

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * No field is nullable or defaulted, so the generated adapter throws when any key is missing or
 * null.
 */
@JsonClass(generateAdapter = true)
@Keep
data class MineResearchInfoBean(
    val days: Int,
    val number: Int,
    val projects: List<JoinedResearchItemBean>,
)

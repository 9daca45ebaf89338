/*
 * A weekly report share with its business type, positioned screenshots and optional project id,
 * parsed by a generated Moshi adapter.
 */
package com.dorbebex.research.module.mine.submodule.weeklyreportshare.bean

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class WeeklyReportBean(val shareBusnissType: String,val images: List<Image>,val projectId: String?)

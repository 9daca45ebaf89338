/*
 * A screenshot file path paired with its position among a report's images, kept intact by
 * shrinking.
 */
package com.dorbebex.research.module.mine.submodule.weeklyreportshare.bean

import androidx.annotation.Keep

@Keep
data class Image (val position: Int,val screenshotPath: String)

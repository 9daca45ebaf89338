/*
 * Holds seven read-only research measurement values; @Keep stops code shrinking from removing or
 * renaming the class.
 */
package com.dorbebex.research.module.rn.modules.network.bean

import androidx.annotation.Keep

@Keep
data class HnExtendResearchValue(
    val activity: Int,
    val calibrationState: Int,
    val hasECG: Boolean,
    val measurementType: Int,
    val planType: Int,
    val scene: Int,
    val symptom: Int
)

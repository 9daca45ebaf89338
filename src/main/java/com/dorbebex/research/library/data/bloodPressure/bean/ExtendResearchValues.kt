/*
 * Immutable record of six integer codes and an ECG flag; no field has a default.
 */
package com.dorbebex.research.library.data.bloodPressure.bean

import androidx.annotation.Keep

@Keep
data class ExtendResearchValues(
    val activity: Int,
    val calibrationState: Int,
    val hasECG: Boolean,
    val measurementType: Int,
    val planType: Int,
    val scene: Int,
    val symptom: Int
)

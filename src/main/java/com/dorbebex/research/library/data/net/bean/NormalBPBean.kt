/*
 * Carries one blood-pressure measurement with pulse, calibration values, the hasECG flag and Int
 * type fields; every Int is nullable and defaults to 0.
 */
package com.dorbebex.research.library.data.net.bean

import androidx.annotation.Keep

@Keep
data class NormalBPBean(
    var measureType: Int? = 0,
    var highPressure: Int? = 0,
    var lowPressure: Int? = 0,
    var pulse: Int? = 0,
    var activity: Int? = 0,
    var symptom: Int? = 0,
    var resultType: Int? = 0,
    var planType: Int? = 0,
    var hasECG: Boolean = false,
    var calibrationState: Int? = 0,
    var scene: Int? = 0,
    var calibrationLowPressure: Int? = 0,
    var calibrationHighPressure: Int? = 0
)

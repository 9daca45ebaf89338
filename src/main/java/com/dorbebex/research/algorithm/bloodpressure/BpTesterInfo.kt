/*
 * Holds a tester's body measurements, age and gender for calibration setup.
 */
package com.dorbebex.research.algorithm.bloodpressure

data class BpTesterInfo(
    val weight: Int,
    val height: Int,
    val age: Int,
    val gender: Int
)

/*
 * Holds calibration parameters in a float array, which defaults to 1024 zeros.
 */
package com.dorbebex.research.algorithm.bloodpressure.bean

data class BpAlgCaliParam (
    val caliParams: FloatArray = FloatArray(1024)
)

/*
 * Holds three 4000-float green PPG slices, and callers must keep the mutable currentSliceIndex
 * within 0..2 when indexing them.
 */
package com.dorbebex.research.algorithm.bloodpressure.bean

data class PpgDataCollection(
    val ppgGreenSlices: Array<FloatArray> = Array(size = 3) { FloatArray(4000) },
    var currentSliceIndex: Int = 0
)

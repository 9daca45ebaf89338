/*
 * Carries ECG samples with an end time and length; the default array holds 100 zeros.
 */
package com.dorbebex.research.algorithm.bloodpressure.bean

data class BpAlgEcgRawDataBuffer (
    val ecgEndTime: Long,
    val ecgDataLen: Int,
    val ecgDataArr: IntArray = IntArray(100)
)

/*
 * Carries one batch of PPG samples: an end time, a length, and four channel IntArrays, each
 * defaulting to 80 zeros.
 */
package com.dorbebex.research.algorithm.bloodpressure.bean

data class BpAlgPpgRawDataBuffer(
    val ppgEndTime: Long ,
    val ppgDataLen: Int,
    val ppgGreenDataArr: IntArray = IntArray(80) ,
    val ppgRedDataArr: IntArray = IntArray(80) ,
    val ppgIrDataArr: IntArray = IntArray(80) ,
    val ppgBlueDataArr: IntArray = IntArray(80)
)

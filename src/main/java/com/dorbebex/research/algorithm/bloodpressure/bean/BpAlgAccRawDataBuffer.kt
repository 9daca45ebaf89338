/*
 * Groups accelerometer samples with an end timestamp and a length field.
 */
package com.dorbebex.research.algorithm.bloodpressure.bean

data class BpAlgAccRawDataBuffer (
    val accEndTime: Long,
    val accDataLen: Short,
    val accDataArr: Array<BpAlgAccSignal> = Array(10) { BpAlgAccSignal() }
)

/*
 * Holds one trend entry: a UInt timestamp, sbp and dbp with their Cali counterparts, avgHr as
 * UShort (0..65535), plus confidence and flag bytes.
 */
package com.dorbebex.research.algorithm.bloodpressure.bean

data class BpTrendBean(
    val timestamp: UInt,
    val sbp: UShort,
    val dbp: UShort,
    val sbpCali: UShort,
    val dbpCali: UShort,
    val avgHr: UShort,
    val confidence: Byte,
    val temprature: Byte,
    val testType: UByte,
    val caliState: UByte,
    val isSleep: UByte,
    val reserve1: Float,
    val reserve2: Byte,
)

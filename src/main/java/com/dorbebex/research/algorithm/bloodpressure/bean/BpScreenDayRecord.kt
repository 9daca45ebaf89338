/*
 * Pairs one day's BpTrendBean list with a UByte recordLength (0..255), which is stored apart from
 * the list's size.
 */
package com.dorbebex.research.algorithm.bloodpressure.bean

data class BpScreenDayRecord(
    val dayBpRecord: List<BpTrendBean>,
    val recordLength: UByte
)

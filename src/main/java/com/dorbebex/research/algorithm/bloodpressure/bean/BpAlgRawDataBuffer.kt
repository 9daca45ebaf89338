/*
 * Groups the ppg, acc and ecg raw buffers into one value, and any of the three may be null.
 */
package com.dorbebex.research.algorithm.bloodpressure.bean

data class BpAlgRawDataBuffer(
    val ppgRawData: BpAlgPpgRawDataBuffer?,
    val accRawData: BpAlgAccRawDataBuffer?,
    val ecgRawData: BpAlgEcgRawDataBuffer?)

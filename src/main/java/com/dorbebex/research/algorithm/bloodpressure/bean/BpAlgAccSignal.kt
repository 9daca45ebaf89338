/*
 * Holds one three-axis accelerometer sample, with every axis defaulting to zero.
 */
package com.dorbebex.research.algorithm.bloodpressure.bean

data class BpAlgAccSignal (
    val x: Short = 0,
    val y: Short = 0,
    val z: Short = 0
)

/*
 * Pairs each general algorithm outcome, success or failure, with a fixed integer code.
 */
package com.dorbebex.research.algorithm.bloodpressure

enum class BPAlgRet (val code: Int) {
    SUCCESS(0),
    FAILURE(1)
}

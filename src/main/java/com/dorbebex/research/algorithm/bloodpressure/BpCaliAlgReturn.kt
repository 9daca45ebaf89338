/*
 * Lists the outcomes of a calibration step, each tied to the integer code used to look it up.
 */
package com.dorbebex.research.algorithm.bloodpressure

enum class BpCaliAlgReturn (val code: Int) {
    BP_CALI_ALG_RET_ROUND_SUCCESS(0),
    BP_CALI_ALG_RET_WAITING(1),
    BP_CALI_ALG_RET_FAIL(2),
    BP_CALI_ALG_RET_MAX(3);

    companion object {
        /**
         * Searches the constants in order and returns null for any unmatched code, such as 7.
         */
        fun fromInt(code: Int): BpCaliAlgReturn? {
            return values().find { it.code == code }
        }
    }
}

/*
 * Lists the status codes a trend call can report, each with its integer code.
 */
package com.dorbebex.research.algorithm.bloodpressure

enum class BpTrendAlgReturn (val code: Int) {
    BP_TREND_ALG_RET_SUCCESS(0),
    BP_TREND_ALG_RET_FAIL(1),
    BP_TREND_ALG_RET_MAX(2),
    BP_CALI_ALG_RET_MAX(3);

    companion object {
        /**
         * Returns the constant whose code matches, or null when none does, as for 4.
         */
        fun fromInt(code: Int): BpTrendAlgReturn? {
            return values().find { it.code == code }
        }
    }
}

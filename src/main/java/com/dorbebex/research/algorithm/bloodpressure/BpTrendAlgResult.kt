/*
 * Enumerates trend analysis outcomes, from normal or non-dipping patterns to prediction, input and
 * data shortfalls.
 */
package com.dorbebex.research.algorithm.bloodpressure

enum class BpTrendAlgResult (val code: Int) {
    BP_TREND_ALG_RES_NORMAL(0),
    BP_TREND_ALG_RES_NON_DIPPING(1),
    BP_TREND_ALG_RES_PREDICT_FAIL(2),
    BP_TREND_ALG_RES_INPUT_ERROR(3),
    BP_TREND_ALG_RES_LESS_DATA(4),
    BP_TREND_ALG_RES_MAX(5)
}

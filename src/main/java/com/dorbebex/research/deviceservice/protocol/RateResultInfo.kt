/*
 * Returns heart-rate load results as a nullable list of RateResultData, each tied to one
 * resultDate. Each entry holds day, sleep and wake loads on a 0-100 scale plus a JSON string of
 * per-interval details that the reader must parse.
 */
package com.dorbebex.research.deviceservice.protocol

import androidx.annotation.Keep

@Keep
class RateResultInfo {
    var rateResultList: List<RateResultData>? = null

    @Keep
    class RateResultData {
        /**
         * 结果日期
         */
        var resultDate: Long? = null

        /**
         * 该天的心率负荷 (0-100)
         */
        var dayDcRate: Float? = null

        /**
         * 该天详细心率详细负荷 (json字符串)
         * 00:00:00.123广播周期内心率的最大值和最小值
         * [{"startTime":1675176848000,"endTime":1675176850000,"maxHeartRate":180,"minHeartRate":60}]
         */
        var dayDetailsDcRate: String? = null

        /**
         * 该天夜间心率负荷 (0-100)
         */
        var sleepDcRate: Float? = null

        /**
         * 该天白天心率负荷(0-100)
         */
        var wakeDcRate: Float? = null
    }
}

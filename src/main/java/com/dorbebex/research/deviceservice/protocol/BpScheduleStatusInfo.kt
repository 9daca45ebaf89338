/*
 * Wraps the two-period monitoring details in one nullable field, so a null bpAbPmStatus means no
 * details were set at all.
 */
package com.dorbebex.research.deviceservice.protocol

import androidx.annotation.Keep

@Keep
class BpScheduleStatusInfo {
    /** 【AbPm】监测详情数据 */
    var bpAbPmStatus: BpMonitorStatus? = null

    /**
     * Start time is UTC seconds held in an Int, and day and night measurement progress are counted
     * separately.
     */
    @Keep
    class BpMonitorStatus {
        /**
         * 双时段的测量状态：
         * 0：未在此区间；
         * 1：此区间中，已完成；
         * 2：此区间中，未完成；
         * 3：此区间的数据被覆盖
         */
        var abPmStatus: Int? = null

        /**
         * 开始测量的时间（UTC, 单位：秒）
         */
        var abPmStartTime: Int? = null

        /**
         * 白天测量次数进度
         */
        var abPmDayProgress: Int? = null

        /**
         * 夜间测量次数进度
         */
        var abPmNightProgress: Int? = null

        /**
         * 最后一次测量结果
         */
        var abPmLastValue: Int? = null
    }
}

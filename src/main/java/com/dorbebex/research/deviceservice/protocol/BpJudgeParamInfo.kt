/*
 * Bundles two nullable sets of blood pressure thresholds in mmHg. The general set gives upper
 * limits for the normal, high, low, moderately high and mildly high tiers. The two-period set
 * gives lower and upper bounds for the all-day, day and night windows. Every threshold is a
 * nullable Int, so a missing value reads as null rather than 0.
 */
package com.dorbebex.research.deviceservice.protocol

import androidx.annotation.Keep

@Keep
class BpJudgeParamInfo {
    /** 通用血压判定参数 */
    var commonJudgeParam: BpCommonJudgeParam? = null

    /** 双时段血压判定参数 */
    var abPmJudgeParam: BpAbPmJudgeParam? = null

    /**
     * Each of the five tiers has one systolic and one diastolic upper limit, ten fields in all,
     * and the class itself does not compare one tier against another.
     */
    @Keep
    class BpCommonJudgeParam {
        /** 高压上限值,mmHg */
        var sbpUpperLimit: Int? = null

        /** 低压上限值,mmHg */
        var dbpUpperLimit: Int? = null

        /** 血压偏高的判定阈值,高压上限值,mmHg */
        var highSbpUpperLimit: Int? = null

        /** 血压偏高的判定阈值,低压上限值,mmHg */
        var highDbpUpperLimit: Int? = null

        /** 血压偏低的判定阈值,高压上限值,mmHg */
        var lowSbpUpperLimit: Int? = null

        /** 血压偏低的判定阈值,低压上限值,mmHg */
        var lowDbpUpperLimit: Int? = null

        /** 血压中度偏高的判定阈值,高压上限值,mmHg */
        var highMediumSbpUpperLimit: Int? = null

        /** 血压中度偏高的判定阈值,低压上限值,mmHg */
        var highMediumDbpUpperLimit: Int? = null

        /** 血压轻度偏高的判定阈值,高压上限值,mmHg */
        var highLightSbpUpperLimit: Int? = null

        /** 血压轻度偏高的判定阈值,低压上限值,mmHg */
        var highLightDbpUpperLimit: Int? = null
    }

    /**
     * Twelve fields give a lower and an upper limit for systolic and for diastolic pressure in
     * each of the all-day, day and night windows, and nothing here checks a lower bound against
     * its upper.
     */
    @Keep
    class BpAbPmJudgeParam {
        /** 全天模式的收缩压下限值,mmHg */
        var allDaySbpLowerLimit: Int? = null

        /** 全天模式的收缩压上限值,mmHg */
        var allDaySbpUpperLimit: Int? = null

        /** 全天模式的舒张压下限值,mmHg */
        var allDayDbpLowerLimit: Int? = null

        /** 全天模式的舒张压上限值,mmHg */
        var allDayDbpUpperLimit: Int? = null

        /** 白天模式的收缩压下限值,mmHg */
        var daySbpLowerLimit: Int? = null

        /** 白天模式的收缩压上限值,mmHg */
        var daySbpUpperLimit: Int? = null

        /** 白天模式的舒张压下限值,mmHg */
        var dayDbpLowerLimit: Int? = null

        /** 白天模式的舒张压上限值,mmHg */
        var dayDbpUpperLimit: Int? = null

        /** 夜间模式的收缩压下限值,mmHg */
        var nightSbpLowerLimit: Int? = null

        /** 夜间模式的收缩压上限值,mmHg */
        var nightSbpUpperLimit: Int? = null

        /** 夜间模式的舒张压下限值,mmHg */
        var nightDbpLowerLimit: Int? = null

        /** 夜间模式的舒张压上限值,mmHg */
        var nightDbpUpperLimit: Int? = null
    }
}

/*
 * Holds blood-pressure settings as a tree of nullable fields: a top-level threshold-type flag plus
 * four nested groups for measurement, reminders and two time windows. Every field starts as null,
 * so an unset value can be told apart from zero, and each value must be null-checked before use.
 */
package com.dorbebex.research.deviceservice.protocol

import androidx.annotation.Keep

@Keep
class BpSettingsInfo {

    /**1-动态阈值开 0-固定阈值开**/
    var bpMeasureSettingsType: Int? = null

    var measureSettings: BpMeasureSettingsInfo? = null

    var measureRemindSettings: BpRemindSettingsInfo? = null

    var abPmSettings: BpAbPmSettingsInfo? = null

    var hbPmSettings: BpHbPmSettingsInfo? = null

    @Keep
    class BpMeasureSettingsInfo {
        /**1-关 2-是**/
        var autoMeasureSwitch: Int? = null

        /**1-关 2-仅仅提醒一次 3-重复提醒**/
        var autoMeasureRemind: Int? = null

        /**0-关 1-开 -1-不支持**/
        val trendRiskRemindSwitch: Int? = null
    }

    @Keep
    class BpRemindSettingsInfo {
        /**0-关 1-开**/
        var measureRemindSwitch: Int? = null

        /**按位填充的七天周几值。比如0x42000000,转成32位二进制：01000010000000000000000000000000，取出1,7为测量手表就是[周六,周日]**/
        var measureRemindWeekMask: Int? = null

        /**提醒时间列表**/
        var measureRemindList: List<BpMeasureRemindDetailInfo>? = null
    }

    /**
     * Element type of measureRemindList: each entry pairs a reminder type with a reminder time,
     * both plain Ints whose units are not fixed here.
     */
    @Keep
    class BpMeasureRemindDetailInfo {
        var measureRemindType: Int? = null
        var measureRemindTime: Int? = null
    }

    @Keep
    class BpAbPmSettingsInfo {
        var nightStartTime: Int? = null
        var nightEndTime: Int? = null
    }

    @Keep
    class BpHbPmSettingsInfo {
        var morningRemindTime: Int? = null
        var nightRemindTime: Int? = null
    }
}

/*
 * Reports blood-pressure switch states as two Int status codes plus a nested bean of three Boolean
 * switches. All of them are nullable and start as null, so null means the value was not reported.
 */
package com.dorbebex.research.deviceservice.protocol

import androidx.annotation.Keep

/**
 * 血压设置类型
 *
 */
@Keep
class BpSwitchStatusBean {
    /**1-动态阈值开 0-固定阈值开**/
    var bpSettingTypeSwitchStatus: Int? = null

    /**0-非工作时段，1-工作时段**/
    var bpSettingTypeAutoDetectStatus: Int? = null

    @Keep
    class BpMeasureSettingsBean {
        /**自动测量开关**/
        var bpAutoMeasureSwitch: Boolean? = null

        /**重复提醒开关**/
        var bpAutoMeasureRemindSwitch: Boolean? = null

        /**血压风险**/
        var bpTrendRiskRemindSwitch: Boolean? = null
    }

    /**
     * 血压测量设置开关
     */
    var bpMeasureSwitchInfo: BpMeasureSettingsBean? = null
}

/*
 * Carries one nullable Int switch status, with companion codes for off, two modes and a timed mode
 * for each weekday.
 */
package com.dorbebex.research.deviceservice.protocol

import androidx.annotation.Keep

@Keep
class MeasureSwitchInfo {
    companion object {
        const val SWITCH_OFF = 0//开关关闭
        const val POWER_SAVING_MODE_ON = 1//省电模式ON
        const val STANDARD_MODE_ON = 2//标准模式ON
        /**
         * Timed-mode codes run consecutively from 3 for Monday to 9 for Sunday, so code minus 3
         * gives a weekday index with Monday as 0.
         */
        const val SWITCH_MON_MODE_ON = 3//定时模式（周一）ON
        const val SWITCH_TUE_MODE_ON = 4//定时模式（周二）ON
        const val SWITCH_WED_MODE_ON = 5//定时模式（周三）ON
        const val SWITCH_THU_MODE_ON = 6//定时模式（周四）ON
        const val SWITCH_FRI_MODE_ON = 7//定时模式（周五）ON
        const val SWITCH_SAT_MODE_ON = 8//定时模式（周六）ON
        const val SWITCH_SUN_MODE_ON = 9//定时模式（周日）ON
        const val UNKNOWN_STATUS = -1//未知状态
    }

    /**
     * 心率存活脉率服务开关状态
     */
    var measureSwitchStatus: Int? = null
}

/*
 * Pairs a schedule type with a process status code, both nullable Ints that read null until set.
 */
package com.dorbebex.research.deviceservice.protocol

import androidx.annotation.Keep

@Keep
class BpScheduleCommand {
    /**
     * 血压排程类型：1:血压排程(校准)；2:连续血压测量
     */
    var bpScheduleType: Int? = null

    /**
     * 血压排程过程状态：2:成功；3:失败；4:静息态 RHR 失败;5:血压间隔小于 10 分钟；6:手腕状态检测失败
     */
    var bpScheduleStatus: Int? = null
}

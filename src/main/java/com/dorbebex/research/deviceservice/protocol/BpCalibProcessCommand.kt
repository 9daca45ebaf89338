/*
 * Pairs a calibration process command with its result code; both fields are nullable.
 */
package com.dorbebex.research.deviceservice.protocol

import androidx.annotation.Keep

@Keep
class BpCalibProcessCommand {
    /** 血压标定过程信息 */
    var bpCalibProcessCmd: Int? = null

    /** 血压标定过程结果码 */
    var bpCalibProcessCode: Int? = null
}

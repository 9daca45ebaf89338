/*
 * Carries a calibration test command, its result code and a measurement count, all as plain
 * nullable Ints with no checks on their values.
 */
package com.dorbebex.research.deviceservice.protocol

import androidx.annotation.Keep

@Keep
class BpCalibTestCommand {
    /** 血压标定结果详情 */
    var bpCalibTestCmd: Int? = null

    /** 血压标定结果码 */
    var bpCalibTestCode: Int? = null

    /** 血压测量次数，有效范围 1~3 */
    var bpCalibTestNum: Int? = null
}

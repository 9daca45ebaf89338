/*
 * Holds one nullable calibration process state code, documented as 0 to 2.
 */
package com.dorbebex.research.deviceservice.protocol

import androidx.annotation.Keep

@Keep
class BpCalibStatusResult {
    /**
     * 0：血压标定过程结束；1：血压标定过程中；2：手表自校准中
     */
    var bpCalibrationProcessStatus: Int? = null
}

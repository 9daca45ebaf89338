/*
 * Wraps one nullable calibration outcome; null means no outcome was set.
 */
package com.dorbebex.research.deviceservice.protocol

import androidx.annotation.Keep

@Keep
class BpCalibProcessStatus {
    /**
     * 0:标定失败；1:标定成功
     */
    var processStatus: Int? = null
}

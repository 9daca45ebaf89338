package com.dorbebex.research.deviceservice.protocol

import androidx.annotation.Keep

/**
 * sbp and dbp are in mmHg. hbpStatus and takeMedicine are 1/0 flags, and param carries the
 * calibration data as a String.
 */
@Keep
class BpCalibParamLayer {
    /** 最高血压（高压）,单位mmHg */
    var sbp: Int? = null

    /** 最低血压（低压）,单位mmHg */
    var dbp: Int? = null

    /** 1：是高血压病史 0：不是高血压病史 */
    var hbpStatus: Int? = null

    /** 1：降压药 0：不是降压药 */
    var takeMedicine: Int? = null

    /** 算法版本 */
    var algVer: Int? = null

    /** 标定参数数据 */
    var param: String? = null
}

package com.dorbebex.research.deviceservice.protocol

import androidx.annotation.Keep

/**
 * Both times are stored as Int, not Long. Status codes run from 0 to 3.
 */
@Keep
class BpCalibValidityInfo {
    /**
     * 血压标定完成时间(时间戳)
     */
    var bpCalibFinishTime: Int? = null

    /**
     * 血压标定有效时间(时间戳)
     */
    var bpCalibValidityTime: Int? = null

    /**
     * 血压标定状态: 0: 失败；1: 成功；2: 待标定；3: 标定过期
     */
    var bpCalibStatus: Int? = null
}

/*
 * Holds the two calibration questionnaire flags, where null means the answer is absent.
 */
package com.dorbebex.research.deviceservice.protocol

import androidx.annotation.Keep

@Keep
class BpQuestionInfo {
    /** 1：是高血压病史 0：不是高血压病史 */
    var calibHbpStatus: Int? = null

    /** 1：降压药 0：不是降压药 */
    var calibTakeMedicine: Int? = null
}

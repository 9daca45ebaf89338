package com.dorbebex.research.deviceservice.protocol

import androidx.annotation.Keep

/**
 * 血压测量设置类型
 *
 */
@Keep
class QueryBpScheduleStatus {
    /**1-动态阈值开 0-固定阈值开**/
    var bpScheduleType: Int? = null
}

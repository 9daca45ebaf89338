/*
 * Wraps one nullable Int threshold-mode flag for a blood-pressure settings query.
 */
package com.dorbebex.research.deviceservice.protocol

import androidx.annotation.Keep

@Keep
class QueryBpMeasureSettings {

    /**
     * 查询血压测量设置
     */
    /**1-动态阈值开 0-固定阈值开**/
    var bpMeasureSettingsType: Int? = null
}

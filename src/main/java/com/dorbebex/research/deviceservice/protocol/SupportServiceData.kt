/*
 * Reports the supported research fields as one nullable comma-separated string that the reader
 * must split.
 */
package com.dorbebex.research.deviceservice.protocol

import androidx.annotation.Keep

@Keep
class SupportServiceData {
    /**
     * 支持新开放研究字段信息, 多个使用英文逗号隔开
     */
    var supportServiceList: String? = null
}

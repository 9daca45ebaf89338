/*
 * Carries one nullable error code to be checked against COMMON_RESPONSE_SUCCESS; null means no
 * code was set.
 */
package com.dorbebex.research.deviceservice.protocol

import androidx.annotation.Keep

@Keep
class QueryResult {
    /**
     * 查询生理指标数据失败录
     */
    companion object {
        /**
         * 公用返回码，表示成功
         */
        const val COMMON_RESPONSE_SUCCESS = 100000
    }

    var errorCode: Int? = null
}

/*
 * Generic holder for a received notification, with an integer content type, an error code and a
 * nullable payload of type T.
 */
package com.dorbebex.research.deviceservice.notify

import androidx.annotation.Keep

@Keep
class NotifyResponse<T> {
    companion object {
        private const val TAG = "NotifyResponse"
    }

    /**
     * 接收到的数据内容类型
     */
    var type: Int = 0

    /**
     * 错误码
     */
    var errorCode: Int = 0

    /**
     * 接收到的泛型数据
     */
    var data: T? = null
}

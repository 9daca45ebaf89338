/*
 * Groups raw calibration samples in a nullable list, where each entry carries ECG, PPG and
 * acceleration data as strings, each with its own millisecond time.
 */
package com.dorbebex.research.deviceservice.protocol

import androidx.annotation.Keep

@Keep
class BpCalibRawData {

    var dataList: List<CalibRawDataListBean>? = null

    @Keep
    class CalibRawDataListBean {
        /** 毫秒 */
        var ecgDataTime: Long? = null

        var ecgData: String? = null

        /** 毫秒 */
        var ppgDataTime: Long? = null

        var ppgData: String? = null

        /** 毫秒 */
        var accDataTime: Long? = null

        var accData: String? = null
    }
}

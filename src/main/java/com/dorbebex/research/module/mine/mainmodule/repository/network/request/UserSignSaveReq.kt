/*
 * Mutable request body for saving signed agreements, built as identifiers plus a list of agreement
 * type and version pairs.
 */
package com.dorbebex.research.module.mine.mainmodule.repository.network.request

import androidx.annotation.Keep

/**
 * @ClassName UserSignSaveReq
 */
@Keep
class UserSignSaveReq {
    var aaid: String? = null
    var appId: String? = null
    var signInfo: List<UserSignInfo>? = null
    var greyKeyWordList: List<String>? = null

    @Keep
    class UserSignInfo {
        var agrType = 0
        /**
         * Long, like fromVersion on the query request, so one version value fits both.
         */
        var version:Long = 0
    }

    @Keep
    class UserDeviceInfo {
        var deviceId: String? = null
        var deviceType = 0
        var idType = 0
        var deviceModel: String? = null
    }
}

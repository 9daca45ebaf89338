/*
 * Mutable request body for an agreement query, whose nested entries stay unset until callers fill
 * them in, since agrInfo starts null.
 */
package com.dorbebex.research.module.mine.mainmodule.repository.network.request

import androidx.annotation.Keep

/**
 * @ClassName UserSignQueryReq
 */
@Keep
class UserSignQueryReq {
    var obtainVersion = true
    var agrInfo: List<QueryAgrInfo>? = null

    @Keep
    class QueryAgrInfo {
        var country: String? = null
        var agrType = 0
        var fromVersion : Long = 0
        var branchId = 0
        var greyKeyWordList: List<String>? = null
    }
}

/*
 * Holds a sign-change reply: an error code and message, a code and msg pair, and a list of
 * notices, each tied to an agreement type, country, branch, version and language.
 */
package com.dorbebex.research.module.mine.mainmodule.repository.network.response

import androidx.annotation.Keep

@Keep
class SignChangeResp {
    var errorCode: Int = -1
    var errorMessage: String? = null
    var code: String? = null
    var msg: String? = null
    var noticeInfoList: List<NoticeInfo>? = null

    @Keep
    class NoticeInfo {
        var chgNotice: String? = null
        var agrType: Int = 0
        var country: String? = null
        var branchId: Int = 0
        var version: Long = 0
        var language: String? = null
    }
}

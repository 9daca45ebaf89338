/*
 * Models a sign-query reply as mutable fields, with per-agreement sign state in signInfo and
 * per-agreement version data in versionInfo. Both nested classes share agrType, country, branchId,
 * needSign, the three version fields and greyKeyWordList. Only RespAgrInfo adds language, consent,
 * signing time, a current version and a content tag.
 */
package com.dorbebex.research.module.mine.mainmodule.repository.network.response

import androidx.annotation.Keep

@Keep
class SignQueryResp {
    /**
     * Holds -1 until a value is assigned.
     */
    var errorCode: Int = -1
    var errorMessage: String? = null
    var signInfo: List<RespAgrInfo>? = null
    var versionInfo: List<RespVersionInfo>? = null

    @Keep
    class RespAgrInfo {
        var agrType: Int = 0
        var country: String? = null
        var language: String? = null
        var branchId: Int = 0
        var isAgree = false
        var needSign = false
        var version: Long = 0
        var contentTag: String? = null
        var signTime: Long = 0
        var latestVersion: Long = 0
        var fromVersion: Long = 0
        var newestVersion: Long = 0
        var greyKeyWordList: MutableList<String>? = null
    }

    @Keep
    class RespVersionInfo {
        var agrType: Int = 0
        var country: String? = null
        var branchId: Int = 0
        var needSign = false
        var latestVersion: Long = 0
        var fromVersion: Long = 0
        var newestVersion: Long = 0
        var greyKeyWordList: MutableList<String>? = null
    }
}

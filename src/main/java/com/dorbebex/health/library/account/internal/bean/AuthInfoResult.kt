/*
 * Mutable result of an authorization request: error code and message, user id, auth code, and
 * optional server country and inner device id. Defaults are 0, empty strings and null, and @Keep
 * stops code shrinking from removing or renaming it.
 */
package com.dorbebex.health.library.account.internal.bean

import androidx.annotation.Keep

@Keep
class AuthInfoResult(
    var errorCode: Int = 0,
    var errorMsg: String = "",
    var userId: String = "",
    var authCode: String = "",
    var serverCountry: String? = null,
    var innerDevId: String? = null
) {
    override fun toString(): String {
        return "AuthInfoResult(errorCode=$errorCode, errorMsg='$errorMsg', userId='$userId', " +
            "authCode='$authCode', serverCountry=$serverCountry, innerDevId=$innerDevId)"
    }
}

/*
 * Serializable user-info response where nickName and avatar may be null while userId and
 * userAccount may not.
 */
package com.dorbebex.research.module.mine.mainmodule.repository.network.response

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class FetchUserInfoResp(
    var userId: String = "",
    var userAccount: String = "",
    var nickName: String? = "",
    var avatar: String? = "",
    ) : Serializable {
    /**
     * Declared in the body, so equals, hashCode, toString and copy ignore it, and it must be
     * assigned separately.
     */
    var responseCode: String = ""
}

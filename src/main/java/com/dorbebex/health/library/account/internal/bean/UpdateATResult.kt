/*
 * Result of an access-token update. The success flag and errorCode, which defaults to 200, can be
 * changed after construction; userId and accessToken are fixed when it is built.
 */
package com.dorbebex.health.library.account.internal.bean

import androidx.annotation.Keep

// noinspection MemberVisibilityCanBePrivate
@Keep
class UpdateATResult(
    var success: Boolean = false,
    val userId: String? = null,
    val accessToken: String? = null,
    var errorCode: Int = 200
) {
    override fun toString(): String {
        return "UpdateATResult(success=$success, userId=$userId, accessToken=$accessToken, errorCode=$errorCode)"
    }
}

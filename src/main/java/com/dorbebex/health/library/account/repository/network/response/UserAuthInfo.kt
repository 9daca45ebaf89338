/*
 * Plain mutable holder for an auth key and secret, both nullable.
 */
package com.dorbebex.health.library.account.repository.network.response

import androidx.annotation.Keep

@Keep
class UserAuthInfo {
    var authKey: String? = null
    var authSecret: String? = null
}

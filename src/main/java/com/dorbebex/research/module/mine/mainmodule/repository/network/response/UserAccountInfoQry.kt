/*
 * Pairs a user account string with its numeric user id.
 */
package com.dorbebex.research.module.mine.mainmodule.repository.network.response

import androidx.annotation.Keep

@Keep
data class UserAccountInfoQry(val userAccount: String, val userId: Long)

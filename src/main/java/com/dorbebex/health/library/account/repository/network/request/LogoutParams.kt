package com.dorbebex.health.library.account.repository.network.request

import androidx.annotation.Keep

/**
 * log out params.
 */
@Keep
data class LogoutParams(var userId: String? = null)

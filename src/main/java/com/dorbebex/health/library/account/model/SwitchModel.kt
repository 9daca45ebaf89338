/*
 * Pairs an integer type with an integer status, both defaulting to zero.
 */
package com.dorbebex.health.library.account.model

import androidx.annotation.Keep

@Keep
data class SwitchModel(
    var type: Int = 0,
    var status: Int = 0
)

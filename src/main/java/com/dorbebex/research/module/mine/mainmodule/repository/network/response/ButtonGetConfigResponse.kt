/*
 * Wraps a list of button configs, and that list may be null.
 */
package com.dorbebex.research.module.mine.mainmodule.repository.network.response

import androidx.annotation.Keep

@Keep
data class ButtonGetConfigResponse(
    var list: List<ButtonConfig>? = null
)

package com.dorbebex.research.module.mine.mainmodule.repository.network.response

import androidx.annotation.Keep

/**
 * button set config
 */

@Keep
data class ButtonSetConfigResponse(
    var buttonId: String? = null,
    var buttonValue: String? = null,
    var projectId: String? = null
)

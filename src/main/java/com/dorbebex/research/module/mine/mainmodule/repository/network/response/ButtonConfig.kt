package com.dorbebex.research.module.mine.mainmodule.repository.network.response

import androidx.annotation.Keep

/**
 * button config
 */


@Keep
data class ButtonConfig(
    var buttonId: String? = null,
    var buttonValue: String? = null,
    var projectId: String? = null,
)

package com.dorbebex.research.module.mine.mainmodule.repository.network.request

import androidx.annotation.Keep

/**
 * @ClassName UserButtonConfig
 */
@Keep
data class UserButtonConfig (var projectId:String?,var buttonId:String,var buttonValue:String)

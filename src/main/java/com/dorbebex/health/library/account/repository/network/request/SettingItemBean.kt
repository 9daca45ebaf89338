package com.dorbebex.health.library.account.repository.network.request

import androidx.annotation.Keep

/**
 * @Description: 开关操作Bean
 */
@Keep
data class SettingItemBean(
    /**
     * 开关状态
     */
    var switchStatus: Int? = null,
    /**
     * 开关类型
     */
    var switchType: Int,

    /**
     * 同步时间
     */
    var syncTime: Long? = null,
)

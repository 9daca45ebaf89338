package com.dorbebex.health.library.account.repository.network.request

import androidx.annotation.Keep

//******************** 数据类 ********************//
@Keep
data class SwitchSettingsBean(
    /**
     * 开关配置集合
     */
    var settingBOList: List<SettingItemBean>,
)

/*
 * Request body for the upgrade check, carrying the device's language and its current version code
 * and name; betaApp is false unless set.
 */
package com.dorbebex.research.module.mine.submodule.upgrade.repository.network.request

import androidx.annotation.Keep

@Keep
data class CheckApkUpgradeParams(

    var lang: String,       // 语言码

    var currVersion: Int,   // 设备当前升级版本号

    var currVersionName: String, // 设备当前升级版本名

    var betaApp: Boolean = false, // 是否beta应用

)

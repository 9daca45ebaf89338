/*
 * Upgrade-check response in which only downloadUrl is required, while the other fields default to
 * null, false or 0L; being Serializable, it can travel in an Intent or Bundle.
 */
package com.dorbebex.research.module.mine.submodule.upgrade.repository.network.response

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class ApkUpgradeEntity(

    var appVersion: String? = null,     // 升级版本号

    var forceUpgrade: Boolean = false, // 是否强制升级(默认false,非强升)

    var downloadUrl: String,    // 下载地址URL

    var signature: String? = null,     // apk签名信息

    var fileSize: Long? = 0L,       // 文件大小

    var lang: String? = null,     // 语言ID

    var description: String? = null,  // 升级描述

    ) : Serializable

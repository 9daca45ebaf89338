package com.dorbebex.health.library.plugin.repo.local.entity

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 更新安装后的RN 插件信息本地模型, 缓存需要的参数
 */
@Keep
@Entity
data class RnInstalledPluginEntity(
    /**插件唯一编号, 本地数据主键 */
    @PrimaryKey
    val pluginNo: String,
    /**包名*/
    val packageName: String,
    /**版本号*/
    val versionCode: String,
    /**插件兼容最低的RnSDK版本*/
    val minRnSdkApiLevel: Int,
    /**插件兼容的最低RN宿主版本*/
    val minNativeApiLevel: Int,
    /**插件类型 (给个默认参数 4）*/
    val pluginType: Int = 4,
    /**插件适用平台*/
    val platform: String,
    /**构建时间*/
    val buildTime: Long,
    /**构建类型 */
    val buildType: String,
    /**签名 */
    val signature: String,
)

package com.dorbebex.health.library.plugin.repo.local.entity

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 插件信息本地模型, 缓存需要的参数
 */
@Keep
@Entity
data class PluginInfoEntity(
    /**插件唯一编号, 本地数据主键 */
    @PrimaryKey
    val pluginNo: String,
    /**插件类型 (给个默认参数 4）*/
    val pluginType: Int = 4,
    /**插件名称*/
    val pluginName: String = "",

    /**
     * ---------------------------------- 版本信息 --------------------------------------
     * */

    /**错误码*/
    val resultCode: Int? = null,
    /**最新发布版本标识*/
    val latestPluginVersionNO: String? = null,
    /**最新发布版本名称*/
    val latestPluginVersionName: String? = null,
    /**最新发布版本号*/
    val latestPluginVersionCode: Long? = null,
    /**是否强制更新*/
    val forceUpdate: Int? = null,
    /**更新描述*/
    val updateDesc: String? = null,
    /**更新类型*/
    val updateType: Int? = null,
    /**下载包大小*/
    val size: Long? = null,
    /**下载地址*/
    val downloadUrl: String? = null,
    /**图标*/
    val iconUrl: String? = null,
    /**签名*/
    val signature: String? = null,
    /**发布时间*/
    val releaseTime: Long? = null,
)

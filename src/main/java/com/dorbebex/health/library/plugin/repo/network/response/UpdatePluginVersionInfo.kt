/*
 * Links the latest plugin version number to an optional name, code, force-update flag and
 * description, full and diff package records, match criteria and remote URL.
 */
package com.dorbebex.health.library.plugin.repo.network.response

import androidx.annotation.Keep

@Keep
data class UpdatePluginVersionInfo(
    val latestPluginVersionNO: String,
    val latestPluginVersionName: String?,
    val latestPluginVersionCode: Long?,
    val forceUpdate: Int?,
    val updateDesc: String?,
    val fullPluginVersionInfo: PluginVersionInfo?,
    val diffPluginVersionInfo: PluginVersionInfo?,
    val matchInfo: PluginVersionMatchInfo?,
    val remoteUrl: String?
)

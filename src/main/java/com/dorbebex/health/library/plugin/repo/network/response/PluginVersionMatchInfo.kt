/*
 * Carries optional app-version, OS-version and device-model criteria as low and high pairs plus a
 * model list; every field is nullable, so any of them may be absent.
 */
package com.dorbebex.health.library.plugin.repo.network.response

import androidx.annotation.Keep

@Keep
data class PluginVersionMatchInfo(
    val appVersionCodeLow: Long?,
    val appVersionCodeHigh: Long?,
    val appVersionNameLow: String?,
    val appVersionNameHigh: String?,
    val matchOSType: Int?,
    val osVersionLow: String?,
    val osVersionHigh: String?,
    val matchDeviceModel: List<String>?
)

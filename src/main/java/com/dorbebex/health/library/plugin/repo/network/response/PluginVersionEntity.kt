/*
 * Holds one plugin's number, type, name and result code, plus an update record that may be null.
 */
package com.dorbebex.health.library.plugin.repo.network.response

import androidx.annotation.Keep

@Keep
data class PluginVersionEntity(
    val pluginNO: String,
    val pluginType: Int,
    val pluginName: String,
    val resultCode: Int,
    val updatePluginVersionInfo: UpdatePluginVersionInfo?
)

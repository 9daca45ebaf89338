/*
 * Describes one plugin package by its update type, size, download URL and signature, with an
 * optional icon URL and release time.
 */
package com.dorbebex.health.library.plugin.repo.network.response

import androidx.annotation.Keep

@Keep
data class PluginVersionInfo(
    val updateType: Int,
    val size: Long,
    val downloadUrl: String,
    val iconUrl: String?,
    val signature: String,
    val releaseTime: Long?
)

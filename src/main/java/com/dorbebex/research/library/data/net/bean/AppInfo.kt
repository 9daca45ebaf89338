/*
 * Mutable app description whose five fields are nullable and default to null, allowing no-argument
 * construction.
 */
package com.dorbebex.research.library.data.net.bean

import androidx.annotation.Keep

@Keep
data class AppInfo(
    var appId: String? = null,
    var appName: String? = null,
    var appPackageName: String? = null,
    var appVersion: String? = null,
    var desc: String? = null
) {
}

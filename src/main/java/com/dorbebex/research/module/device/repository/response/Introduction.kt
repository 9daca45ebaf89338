/*
 * Holds a device's display name in one language, tagged with both the language name and its code,
 * all nullable.
 */
package com.dorbebex.research.module.device.repository.response

import androidx.annotation.Keep

@Keep
data class Introduction(
    var equipmentName: String? = null,
    var languageCode: String? = null,
    var language: String? = null
) {
    override fun toString(): String {
        return "Introduction(equipmentName=$equipmentName, languageCode=$languageCode, language=$language)"
    }
}

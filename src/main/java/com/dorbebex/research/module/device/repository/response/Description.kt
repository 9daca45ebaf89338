/*
 * Holds one language's introduction and description text for an equipment item; every field is
 * nullable and defaults to null.
 */
package com.dorbebex.research.module.device.repository.response

import androidx.annotation.Keep

@Keep
data class Description(
    var equipmentId: String? = null,
    var introduction: String? = null,
    var description: String? = null,
    var language: String? = null,
    var languageCode: String? = null,
) {
    /**
     * Prints all five fields, nulls included.
     */
    override fun toString(): String {
        return "Description(equipmentId=$equipmentId, introduction=$introduction, description=$description, language=$language, languageCode=$languageCode)"
    }
}

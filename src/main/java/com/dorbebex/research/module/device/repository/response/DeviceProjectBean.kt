package com.dorbebex.research.module.device.repository.response

import androidx.annotation.Keep

/**
 * projectId and name have no defaults and must always be passed.
 */
@Keep
data class DeviceProjectBean(
    var projectId: String,
    val name: String,
    val description: String? = null,
    val image: String? = null,
) {
    override fun toString(): String {
        return "DeviceProjectBean(projectId=$projectId, name=$name, description=$description, image=$image)"
    }
}

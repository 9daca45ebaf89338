/*
 * Models one study attached to a device, where only projectId and name are required; the bean
 * itself holds no device ID, so toDeviceProjectEntity takes it from the caller and reads the clock
 * on each call.
 */
package com.dorbebex.research.module.device.repository.response

import androidx.annotation.Keep
import com.dorbebex.research.library.db.module.device.entity.DeviceProjectEntity

/**
 * projectId is the only mutable field.
 */
@Keep
data class DeviceProjectBean(
    var projectId: String,
    val name: String,
    val description: String? = null,
    val image: String? = null,
) {
    /** The device's study as stored in t_device_project, stamped now. */
    fun toDeviceProjectEntity(deviceId: String) =
        DeviceProjectEntity(projectId, deviceId, name, description, image, timestamp = System.currentTimeMillis())

    override fun toString(): String {
        return "DeviceProjectBean(projectId=$projectId, name=$name, description=$description, image=$image)"
    }
}

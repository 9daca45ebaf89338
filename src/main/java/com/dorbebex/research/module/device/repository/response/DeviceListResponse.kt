/*
 * Holds one page of device results: the current page, the total page count and devices typed
 * directly as DeviceProductEntity database rows.
 */
package com.dorbebex.research.module.device.repository.response

import androidx.annotation.Keep
import com.dorbebex.research.library.db.module.device.entity.DeviceProductEntity

/**
 * All three fields may be null.
 */
@Keep
data class DeviceListResponse(
    var current: Int? = null,//当前页
    var pages: Int? = null,//总页数
    val deviceList: List<DeviceProductEntity>? = null
) {
    override fun toString(): String {
        return "DeviceListResponse(current=$current, pages=$pages, deviceList=$deviceList)"
    }
}

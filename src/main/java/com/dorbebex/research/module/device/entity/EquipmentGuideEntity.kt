package com.dorbebex.research.module.device.entity

import androidx.annotation.Keep

/**
 * 设备引导类
 * @property imgUrls List<String>?
 * @property guideDesc String?
 */
@Keep
data class EquipmentGuideEntity(
    val imgUrls: List<String>?,
    val guideDesc: String?
) {
    /**
     * Logs only the URL count, not the URLs.
     */
    override fun toString(): String {
        return "guideDesc:$guideDesc,ImgUrlSize:${imgUrls?.size}"
    }
}

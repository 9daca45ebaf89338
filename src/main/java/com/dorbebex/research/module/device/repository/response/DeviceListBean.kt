/*
 * Describes one device entry: its ID, per-language names and texts, images, deep and purchase
 * links, and the studies it belongs to.
 */
package com.dorbebex.research.module.device.repository.response

import androidx.annotation.Keep

/**
 * Only equipmentId and introduction must be supplied when constructing; every other field defaults
 * to null.
 */
@Keep
data class DeviceListBean(
    //设备ID
    var equipmentId: String,
    var introduction: List<Introduction>,
    var equipmentImgUrl: String? = null,
    var equipmentImgUrls: List<String>? = null,
    var deviceType: Int? = null,
    var deviceModel: String? = null,
    var deviceSerial: String? = null,
    var prdId: String? = null,
    var deepLink: String? = null,
    var buyLinkUrl: String? = null,
    var description: List<Description>? = null,
    var projects: List<DeviceProjectBean>? = null,
) {
    /**
     * The nested lists print through their elements' own toString overrides.
     */
    override fun toString(): String {
        return "DeviceListBean(equipmentId=$equipmentId, introduction=$introduction, equipmentImgUrl=$equipmentImgUrl, equipmentImgUrls=$equipmentImgUrls, deviceType=$deviceType, deviceModel=$deviceModel, deviceSerial=$deviceSerial, prdId=$prdId, deepLink=$deepLink, buyLinkUrl=$buyLinkUrl, description=$description, projects=$projects)"
    }
}

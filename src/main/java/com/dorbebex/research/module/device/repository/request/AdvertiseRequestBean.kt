package com.dorbebex.research.module.device.repository.request

import androidx.annotation.Keep

/**
 * 广告接口请求参数类
 * @property pageNo Int 页码
 * @property pageSize Int 每页大小
 * @property advertisementId String? 广告ID
 */
@Keep
data class AdvertiseRequestBean(
    val pageNo: Int = 1,
    val pageSize: Int = 100,
    val advertisementId: String? = null,
)

package com.dorbebex.research.module.device.repository.request

import androidx.annotation.Keep

/**
 * 获取设备列表接口请求参数类
 * @property pageNo Int 页码
 * @property pageSize Int 每页大小
 * @property deviceType Int 设备型号
 * @property languageCode String 语言编码
 */
@Keep
data class DeviceListRequestBean(
    val pageNo: Int = 1,
    val pageSize: Int = 100,
    val deviceType: Int,
    val languageCode: String
)

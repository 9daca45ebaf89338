package com.dorbebex.research.module.device.repository.request

import androidx.annotation.Keep

/**
 * 获取项目列表接口请求参数类
 * @property pageNo Int 页码
 * @property pageSize Int 每页大小
 * @property deviceId String 设备Id
 */
@Keep
data class ProjectListRequestBean(
    val pageNo: Int = 1,
    val pageSize: Int = 100,
    val deviceId: String
)

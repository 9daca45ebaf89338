package com.dorbebex.research.module.device.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 热门设备类
 * @property devName String 设备名
 * @property devImgUrl String 设备图片地址
 * @property devDescription String 设备简介
 */
@Parcelize
data class PopularDeviceEntity(
    val devName: String,
    val devImgUrl: String,
    val devDescription: String,
) : Parcelable

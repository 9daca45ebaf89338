package com.dorbebex.research.module.mine.mainmodule.repository.network.request

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

/**
 * @ClassName ProjectSignQueryReq
 */
@JsonClass(generateAdapter = true)
@Keep
data class ProjectSignQueryReq (val projectId:String,val langCode:String)

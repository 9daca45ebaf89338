package com.dorbebex.research.library.data.net.bean

import androidx.annotation.Keep

/**
 * 元数据请求主体类
 *
 * 存储元数据请求的相关实体类列表
 *
 */
@Keep
data class MetaDataReq(
    /**
     * 元数据实体类列表
     */
    var list: List<MetaDataReqBean>? = null
)

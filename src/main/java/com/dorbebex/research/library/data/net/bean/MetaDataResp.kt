package com.dorbebex.research.library.data.net.bean

import androidx.annotation.Keep

/**
 * 元数据响应类
 *
 * 用于处理服务器返回的元数据列表响应
 *
 */
@Keep
data class MetaDataResp(
    /**
     * 元数据响应元素列表（由MetaDataRespBean组成的实体类列表）
     */
    var metadataList: List<MetaDataRespBean>? = null
)

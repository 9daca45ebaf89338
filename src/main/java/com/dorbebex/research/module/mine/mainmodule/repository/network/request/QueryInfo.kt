package com.dorbebex.research.module.mine.mainmodule.repository.network.request

import androidx.annotation.Keep

/**
 * @ClassName QueryInfo
 */
@Keep
data class QueryInfo(var agrType:Int,
                     var country:String,
                     var branchId:Int,
                     var version:Long,
                     var language:String)

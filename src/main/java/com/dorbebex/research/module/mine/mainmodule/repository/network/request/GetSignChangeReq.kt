package com.dorbebex.research.module.mine.mainmodule.repository.network.request

import androidx.annotation.Keep

/**
 * @ClassName GetSignChangeReq
 */
@Keep
data class GetSignChangeReq(var queryInfoList:List<QueryInfo>)

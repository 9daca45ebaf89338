/*
 * Holds a scan outcome as an integer code plus optional user info, which defaults to null.
 */
package com.dorbebex.research.module.mine.mainmodule.view.bean.rnevent

import androidx.annotation.Keep

import com.dorbebex.research.module.mine.mainmodule.repository.network.response.FetchUserInfoResp

@Keep
data class ScanResultEventBean(
    val code: Int,
    val resp: FetchUserInfoResp? = null,
)

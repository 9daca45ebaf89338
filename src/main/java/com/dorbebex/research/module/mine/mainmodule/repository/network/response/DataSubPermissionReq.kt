/*
 * Serializable data-code entry pairing a mutable status, which defaults to zero, with a fixed
 * index.
 */
package com.dorbebex.research.module.mine.mainmodule.repository.network.response

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class DataSubPermissionReq(
    val dataCode: String,
    var status: Int = 0,
    val index: Int,
):Serializable

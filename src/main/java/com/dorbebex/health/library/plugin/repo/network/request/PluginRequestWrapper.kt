/*
 * Wraps a network reply: status code, message and typed data.
 */
package com.dorbebex.health.library.plugin.repo.network.request

import androidx.annotation.Keep

/**
 * 网络请求结果包装
 */
@Keep
data class PluginRequestWrapper<T>(
    val code: Int?, val msg: String?, val data: T
) {
    /**
     * A null or nonzero code counts as failure.
     */
    val isSuccess: Boolean
        get() = code == 0
}

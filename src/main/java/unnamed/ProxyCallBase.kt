package unnamed

import okhttp3.Request

/**
 * 网络响应代理
 */
abstract class ProxyCallBase(private val proxy: ApiCall) : ApiCall {
    /**
     * Requires this to be a ProxyWithFlag. Otherwise the cast throws ClassCastException.
     */
    override fun clone(): ApiCall {
        val call = this as ProxyWithFlag
        return ProxyWithFlag(proxy.clone(), call.enabled, call.delegate)
    }

    override fun enqueue(callback: ApiCallback) {
        // Errors from enqueue are logged and swallowed, so the callback may never be invoked.
        runCatching {
            proxy.enqueue(ApiResultCallback(this, callback))
        }.onFailure {
            AppLogger.logInfo("", "proxy.enqueue error: ${it.message}")
        }
    }

    override fun cancel() {
        proxy.cancel()
    }

    override fun execute(): ApiResponse<Any?> {
        val call = this as ProxyWithFlag
        // Unsuccessful responses and exceptions both come back as success wrapping an ApiError, so
        // execute does not throw them.
        return runCatching {
            proxy.execute().run {
                if (isSuccessful().not()) {
                    throw IllegalStateException(errorMessage())
                }
                ApiResponse.success(ApiResult.wrap(this, call.delegate))
            }
        }.getOrElse {
            ApiResponse.success(ApiResult.ApiError(errorMsg = "meet exception: \n${it.stackTraceToString()}"))
        }
    }

    override fun isCanceled(): Boolean = proxy.isCanceled()

    override fun request(): Request = proxy.request()
}

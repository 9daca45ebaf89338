/*
 * Wraps a Retrofit call so that callers receive an ApiResult instead of a raw body. clone, enqueue
 * and execute cast this to ProxyWithFlag and pass its delegate along, while cancel, isCanceled and
 * request go straight to the wrapped call.
 */
package unnamed

import okhttp3.Request
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 网络响应代理
 */
abstract class ProxyCallBase(private val proxy: Call<Any?>) : Call<Any?> {
    override fun clone(): Call<Any?> {
        val call = this as ProxyWithFlag
        // A fresh wrapped call is needed because a Retrofit call can run only once. The enabled
        // flag and delegate carry over.
        return ProxyWithFlag(proxy.clone(), call.enabled, call.delegate)
    }

    override fun enqueue(callback: Callback<Any?>) {
        // An error thrown while enqueuing is only logged, and the callback is not invoked.
        runCatching {
            @Suppress("UNCHECKED_CAST")
            proxy.enqueue(ApiResultCallback<Any?>(this as ProxyWithFlag, callback as Callback<ApiResult<Any?>>) as Callback<Any?>)
        }.onFailure {
            AppLogger.logInfo("", "proxy.enqueue error: ${it.message}")
        }
    }

    override fun cancel() {
        proxy.cancel()
    }

    override fun execute(): Response<Any?> {
        val call = this as ProxyWithFlag
        // Never throws. A non-2xx status or any exception becomes a successful Response holding an
        // ApiResult.ApiError with the stack trace.
        return runCatching {
            proxy.execute().run {
                if (isSuccessful.not()) {
                    throw IllegalStateException(message())
                }
                Response.success<Any?>(ApiResult.wrap<Any?>(this, call.delegate))
            }
        }.getOrElse {
            Response.success<Any?>(ApiResult.ApiError<Any?>(errorMsg = "meet exception: \n${it.stackTraceToString()}"))
        }
    }

    override fun isCanceled(): Boolean = proxy.isCanceled()

    override fun request(): Request = proxy.request()
}

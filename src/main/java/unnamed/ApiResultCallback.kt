/*
 * Wraps a Retrofit callback so that every outcome reaches the wrapped callback's onResponse as a
 * successful Response holding an ApiResult.
 */
package unnamed

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 对请求进行封装
 */
internal class ApiResultCallback<R> internal constructor(
    private val proxyWithFlag: ProxyWithFlag,
    private val callback: Callback<ApiResult<R>>
): Callback<ApiResult<R>> {
    /**
     * A transport failure becomes ApiResult.Failure with the stack trace text and code 0, so the
     * wrapped onFailure is never called from here.
     */
    override fun onFailure(call: Call<ApiResult<R>>, t: Throwable) {
        @Suppress("UNCHECKED_CAST")
        (Response.success(
            ApiResult.Failure<R>("meet exception: \n${t.stackTraceToString()}", 0)
        ) as Response<ApiResult<R>>).let {
            callback.onResponse(call, it)
        }
    }


    /**
     * The raw response is converted by ApiResult.fromResponse using the proxy's declared response
     * type.
     */
    override fun onResponse(call: Call<ApiResult<R>>, response: Response<ApiResult<R>>) {
        val flag = proxyWithFlag.flag
        Response.success(ApiResult.fromResponse<R>(response, proxyWithFlag.responseType))
            .let {
                callback.onResponse(call, it)
            }

    }

}

/*
 * OkHttp interceptor that turns any exception from the rest of the chain into a synthetic response
 * with code 619. Callers therefore receive a Response instead of a thrown error. Normal responses
 * pass through unchanged, and two x-health-res-code values are only logged.
 */
package unnamed

import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

private const val TAG = "ExceptionCatchInterceptor"

/**
 * 异常捕获拦截器，对网络异常做统一捕获，打的印
 */
class ExceptionCatchInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        return try {
            // Only Exception is caught, so Errors still propagate.
            val response = chain.proceed(request)
            val code = response.header("x-health-res-code")
            // A missing header is null, so nothing is logged.
            if (code == "66666" || code == "60002") {
                AppLogger.logDebug(
                    TAG,
                    "intercept() x-health-res-code=$code," +
                            " url=${request.url}, response.body=${response.body}"
                )
            }
            response.code
            response
        } catch (e: Exception) {
            AppLogger.logDebug(TAG, "${AppLogger.describeError(e)} responseCode619")
            // Both the message and the body carry the exception text, or a fixed fallback when it
            // has none. The original request is attached, because the builder requires one.
            Response.Builder()
                .code(619)
                .protocol(Protocol.HTTP_2)
                .message(e.message ?: "未知网络异常")
                .body(
                    (e.message ?: "未知网络异常").toResponseBody(JSON_MEDIA_TYPE)
                )
                .request(request)
                .build()
        }
    }

    companion object {
        val JSON_MEDIA_TYPE: MediaType = "application/json; charset=utf-8".toMediaType()
    }
}

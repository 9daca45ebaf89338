/*
 * An OkHttp interceptor that logs the request's requestId header, the last two URL path segments
 * and the body size, passes the request on unchanged, then logs the same details for the response.
 * Exceptions while logging are caught, so the call still goes ahead.
 */
package unnamed

import okhttp3.Interceptor
import okhttp3.Response

class HttpLogInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val tag = "HttpLogInterceptor"
        //request
        val request = chain.request()
        try {
            val url = request.url.toString()
            AppLogger.logInfo(tag, "requestLog:request**-----:" + request.headers.get("requestId"))
            val index = url.lastIndexOf(
                "/",
                url.lastIndexOf("/") - 1
            )
            val substring = url.substring(index)
            AppLogger.logSimple(tag, "request.name = " + substring)
            AppLogger.logInfo(tag, "request.size = " + request.body?.contentLength() + "-bytes")
        } catch (e: Exception) {
            AppLogger.logDebug(tag, AppLogger.describeError(e))
        }

        // proceed sits outside both try blocks, so network failures reach the caller.
        val response = chain.proceed(request)

        try {
            val url = response.request.url.toString()
            val index = url.lastIndexOf(
                "/",
                url.lastIndexOf("/") - 1
            )

            val substring = url.substring(index)
            AppLogger.logSimple(tag, "response.name = " + substring)

            val size = response.body?.contentLength()?.let {
                // -1 means the length is unknown; a null body logs "null".
                if (it != -1L) "$it-bytes" else "unknown-length"
            }
            AppLogger.logInfo(tag, "response.size = $size")
        } catch (e: Exception) {
            AppLogger.logDebug(tag, AppLogger.describeError(e))
        }
        return response
    }
}

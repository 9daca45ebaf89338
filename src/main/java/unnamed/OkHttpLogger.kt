/*
 * Routes OkHttp log lines to three tags: lines containing {"body go to the request-body tag, lines
 * containing {"head go to the response-body tag, and all others go to OkHttp.
 */
package unnamed

import okhttp3.logging.HttpLoggingInterceptor

class OkHttpLogger : HttpLoggingInterceptor.Logger {
    override fun log(message: String) {
        if (message.contains("{\"body")) {
            AppLogger.logInfo("OkHttp_RequestBody", message)
        } else if (message.contains("{\"head")) {
            AppLogger.logInfo("OkHttp_ResponseBody", message)
        } else {
            AppLogger.logInfo("OkHttp", message)
        }
    }
}

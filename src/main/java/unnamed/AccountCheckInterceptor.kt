/*
 * An OkHttp interceptor that checks each response for an expired token and for privacy prompts.
 * Requests whose "login" header is true are answered locally when no key is stored. Otherwise the
 * request is sent, and the JSON body's code and msg are read before the body is rebuilt for the
 * caller. A refresh code sends the request through a lock shared by every instance, so only one
 * updateAccessToken runs at a time; after a successful refresh the request goes down the chain
 * again. Other codes may start privacy signing on the platform options.
 */
package unnamed

import java.io.IOException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.json.JSONObject

/**
 * secretInfo.encodedKey is read twice: once before sending and again inside the refresh lock, to
 * tell whether another thread has already replaced the key.
 */
class AccountCheckInterceptor(private val secretInfo: SecretInfo) : Interceptor {

    /**
     * Incremented when a request enters the refresh path and decremented when it gets through the
     * lock, either by reusing a new key or after its own refresh attempt; the value is only
     * logged.
     */
    private val overdueCounter = AtomicInteger(0)

    /**
     * Highest value overdueCounter has reached: if three requests enter together, the counter goes
     * 1, 2, 3 and this stays at 3 while the counter falls back.
     */
    private val maxOverdueCount = AtomicInteger(0)

    companion object {
        private const val logTag = "AccountCheckInterceptor"
        // Held in the companion, so refreshes from different interceptor instances are also
        // serialized.
        private val refreshLock = RefreshLock()
        private val JSON_MEDIA_TYPE = "application/json; charset=utf-8".toMediaType()

        // Matched by substring against the full URL; the refresh endpoint's own expired response
        // returns at once instead of starting another refresh.
        @JvmStatic
        val noRefreshPaths = ArrayList<String>()

        init {
            noRefreshPaths.add("/auth/oauth/refreshApp")
        }

        /**
         * Token 是否正在刷新
         */
        @JvmStatic
        val isRefreshing = AtomicBoolean(false)

    }


    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // Captured before the call so the check under the lock can compare it with the key in
        // place after waiting.
        val sentToken = secretInfo.encodedKey
        // A missing header or any value other than "true", in any letter case, counts as false.
        val needLogin = request.header("login")?.toBoolean() ?: false

        if (needLogin) {
            secretInfo.encodedKey.let {
                if (it.isNullOrEmpty()) {
                    // Built locally with no network call, so nothing is sent while no key is
                    // stored.
                    val response = Response.Builder().code(618).protocol(Protocol.HTTP_2)
                        .message("no login")
                        .body("not login".toResponseBody(JSON_MEDIA_TYPE))
                        .request(request)
                        .build()
                    return response
                }
            }
        }

        AppLogger.logInfo(logTag, "intercept() url=" + maskSecret(8, request.url.toString()))


        val response = chain.proceed(request)
        val newResponse = response.newBuilder()
        var errorCode: String? = null
        var respMsg: String? = null
        // string() consumes the body. The finally block always puts the text back in a fresh body
        // with the same content type, so the caller can still read it. If reading fails, respStr
        // stays empty. If only traceId is missing, getString throws after errorCode and respMsg
        // are set, so the refresh and privacy checks still see them.
        response.body?.apply {
            var respStr = ""
            try {
                respStr = string()
                val jsonObject = JSONObject(respStr)
                errorCode = jsonObject.getString("code")
                respMsg = jsonObject.getString("msg")
                val tackId = jsonObject.getString("traceId")
                AppLogger.logInfo(logTag, "response code=" + maskSecret(4, errorCode) + "\uff0ctackId=" + tackId + " ,url=" + maskSecret(10, request.url.toString()))
            } catch (e: Exception) {
                AppLogger.logException(logTag, e)
            } finally {
                newResponse.body(respStr.toResponseBody(contentType()))
            }
        }

        // token has expired, and needs to update token
        val source = ApiServiceRegistry.apiFactory.platformConfig?.source
        // errorCode stays null when the body was not JSON or had no "code"; isRefreshRequired then
        // decides that case.
        if (source != null && source.isRefreshRequired(errorCode)) {
            val url = request.url.toString()
            if (noRefreshPaths.any { url.contains(it) }) {
                AppLogger.logInfo(logTag, "intercept() errorCode=" + errorCode)
                return newResponse.build()
            }
            AppLogger.logInfo(logTag, "intercept()  errorCode=" + errorCode)
            AppLogger.logWithFallback(logTag, "intercept()  errorCode=" + errorCode + " url=" + request.url, null)
            AppLogger.logInfo(logTag, "intercept() before refresh overdueCounter=" + overdueCounter.incrementAndGet())
            maxOverdueCount.set(overdueCounter.get().coerceAtLeast(maxOverdueCount.get()))
            AppLogger.logInfo(logTag, "intercept() maxOverdueCount=" + maxOverdueCount.get())
            // While another thread holds the refresh flag, the expired response is returned as it
            // is instead of waiting on the lock.
            if (isRefreshing.get() && url.contains("")) {
                AppLogger.logDebug(logTag, "get user info return token expire but token is refreshing!")
                return newResponse.build()
            }

            val refreshSuccess = synchronized(refreshLock) {
                // A refresh that finished while this request waited has already replaced the token
                // it was sent with: the request is repeated with the new one.
                if (secretInfo.encodedKey != sentToken) {
                    overdueCounter.decrementAndGet()
                    return@synchronized true
                }
                // Kept true for the whole refresh so the check above can see that a refresh is
                // under way.
                isRefreshing.set(true)
                AppLogger.logInfo(logTag, "intercept()  updateAccessToken() start update token")
                var success = false
                try {
                    // runBlocking keeps this network thread until the suspending refresh ends. If
                    // it throws, the finally block still decrements the counter and clears the
                    // flag, and the exception leaves intercept.
                    success = runBlocking { source.updateAccessToken() }
                } finally {
                    AppLogger.logInfo(logTag, "intercept()  updateAccessToken() end success=" + success + " overdueCounter=" + overdueCounter.decrementAndGet())
                    isRefreshing.set(false)
                }
                success
            }
            // On success the same request goes down the chain again and that second response is
            // returned. On failure the rebuilt expired response is returned.
            return if (refreshSuccess) {
                AppLogger.logInfo(logTag, "intercept()  updateAccessToken() end success")
                chain.proceed(request)
            } else {
                AppLogger.logInfo(logTag, "intercept()  updateAccessToken() end failed")
                newResponse.build()
            }
        }

        // Reached only when no refresh was needed. The general privacy check comes first, and the
        // response msg goes to the project privacy step.
        ApiServiceRegistry.apiFactory.platformConfig?.options?.apply {
            if (isPrivacyRequired(errorCode)) {
                AppLogger.logInfo(logTag, "need sign privacy")
                signPrivacy()
            } else if (isProjectPrivacyRequired(errorCode)) {
                AppLogger.logInfo(logTag, "need sign project privacy")
                signProjectPrivacy(respMsg)
            }
        }
        return newResponse.build()
    }




}

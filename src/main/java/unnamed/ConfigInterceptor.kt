package unnamed

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Network interceptor: an answer whose x-health-res-code is one of the request config's watched
 * codes (its primary list) is handed, as that code, to each of its listeners that takes one.
 */
class ConfigInterceptor(private val loadRequest: LoadRequest?) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        val code = response.header("x-health-res-code")
        if (code != null && loadRequest?.primary?.contains(code) == true) {
            loadRequest.secondary?.forEach {
                @Suppress("UNCHECKED_CAST")
                (it as? (String) -> Any?)?.invoke(code)
            }
        }
        return response
    }
}

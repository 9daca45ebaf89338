/*
 * Supplies the network clients: an instance keeps its constructor inputs and creates clients and a
 * Gson lazily from itself, while the static helpers change an OkHttp builder in place, so they
 * must run before the caller builds it. Both builder helpers decide logging the same way: body
 * logging is on unless encryption logging is enabled outside the "dev" and "sit" environments.
 */
package unnamed

import android.content.Context
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

class ApiFactory(
    mContext: Context,
    vendorPlatform: DeviceInfoProvider,
    secretInfo: SecretInfo,
    platformConfig: LoadRequest?,
) {

    val context: Context = mContext
    val vendorPlatform: DeviceInfoProvider = vendorPlatform
    val secretInfo: SecretInfo = secretInfo
    val platformConfig: LoadRequest? = platformConfig
    /**
     * npsHttpClientLazy and okHttpClientLazy use the same provider type but are separate Lazy
     * values, so each builds its own value on first access.
     */
    val npsHttpClientLazy = lazy(HttpClientProvider(this))
    val honorHostHttpClientLazy = lazy(CreateHttpClientLambda(this))
    val gsonLazy = lazy(NetworkConfigLambda(this))
    val okHttpClientLazy = lazy(HttpClientProvider(this))

    companion object {

        /**
         * The help SDK's client of its server: a URL names the server; anything else (the callers
         * pass the package name) means the support server of the config (GlobalConfig.serverUrl).
         */
        @JvmStatic
        fun create(server: String?): ApiClient.SupportApi =
            ApiClient.create(if (server != null && server.startsWith("http")) server else GlobalConfig.serverUrl)

        @JvmStatic
        fun configNetAnalyzer(builder: OkHttpClient.Builder) {
            val bl: Boolean
            // Example: encryptEnabled true in any other environment gives false; encryptEnabled
            // false, or environment "dev" or "sit", gives true.
            if (AppLogger.encryptEnabled && (!(AppContextHolder.getEnvironment() == "dev" || AppContextHolder.getEnvironment() == "sit"))) {
                bl = false
            } else {
                bl = true
            }
            AppLogger.logInfo("ApiFactory", "configOkHttpNetAnalyzeHelper isLogEnable=" + bl)
            if (bl) {
                // The logger is added as a network interceptor, so it sees each request as sent on
                // the wire, after all application interceptors have run.
                builder.eventListener(NetworkEventListener())

                val httpLoggingInterceptor = HttpLoggingInterceptor(OkHttpLogger())
                httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
                builder.addNetworkInterceptor(httpLoggingInterceptor)
            }
        }

        @JvmStatic
        fun addSecretInterceptors(builder: OkHttpClient.Builder, interceptors: List<Interceptor>) {
            val it = `interceptors`.iterator()

            // Caller interceptors are added first, in list order, so they run before the
            // interceptor added at the end.
            while (it.hasNext()) {
                `builder`.addInterceptor(`it`.next())
            }
            val bl: Boolean
            if (AppLogger.encryptEnabled && (!(AppContextHolder.getEnvironment() == "dev" || AppContextHolder.getEnvironment() == "sit"))) {
                bl = false
            } else {
                bl = true
            }

            AppLogger.logInfo("ApiFactory", "configSecretInterceptor isLogEnable=" + bl)
            val interceptor : Interceptor
            // Exactly one more interceptor is added: a body-level logger when logging is on,
            // otherwise HttpLogInterceptor.
            if (bl) {
                val httpLoggingInterceptor2 = HttpLoggingInterceptor(OkHttpLogger())
                interceptor = httpLoggingInterceptor2
                httpLoggingInterceptor2.setLevel(HttpLoggingInterceptor.Level.BODY)
            } else {
                interceptor = HttpLogInterceptor()
            }
            builder.addInterceptor(interceptor)

        }
    }
}

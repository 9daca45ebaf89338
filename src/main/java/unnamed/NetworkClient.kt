/*
 * Builds Retrofit instances that share one lazily created OkHttpClient. The first createRetrofit
 * call builds the client with a header interceptor, an SSL factory chosen by environment, optional
 * body logging, the configured dispatcher and any extra interceptors, then wraps it for
 * instrumentation. Later calls reuse that client unchanged. Each Retrofit instance gets its own
 * base URL and a Gson converter.
 */
package unnamed

import android.app.Application
import android.text.TextUtils
import com.google.gson.Gson
import com.hihonor.membercard.McSingle
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation
import java.security.SecureRandom
import java.util.Objects
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import kotlin.jvm.JvmStatic
import okhttp3.Dispatcher
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit

@NBSInstrumented
object NetworkClient {
    /**
     * Read only when the shared client is first built; interceptors added after that never reach
     * it.
     */
    @JvmField
    val interceptors = ArrayList<Interceptor>()

    /**
     * Also applied only at the first build; leaving it null keeps OkHttp's default dispatcher.
     */
    @JvmField
    var dispatcher: Dispatcher? = null

    @Volatile
    lateinit var _client: OkHttpClient

    @JvmStatic
    fun createTlsSocketFactory(): SSLSocketFactory {
        return try {
            val sslContext = SSLContext.getInstance("TLSv1.3")
            sslContext.init(
                null, arrayOf<TrustManager>(CertificateTrustManager(McSingle.application)), SecureRandom()
            )
            sslContext.socketFactory
        } catch (e: Exception) {
            // Any failure, such as TLSv1.3 being unavailable, is rethrown as an unchecked
            // exception.
            throw RuntimeException(e)
        }
    }

    @JvmStatic
    fun createRetrofit(baseUrl: String): Retrofit {
        // 必要时在 baseUrl 末尾补上 /
        val realBaseUrl: String =
            if (!TextUtils.isEmpty(baseUrl) && !baseUrl.contains("?") && !baseUrl.endsWith("/")) {
                "$baseUrl/"
            } else baseUrl
        val builder = Retrofit.Builder()
        builder.baseUrl(realBaseUrl)
        if (!this::_client.isInitialized) {
            val httpClient = OkHttpClient.Builder()
            httpClient.addInterceptor(HeaderInterceptor())
            val application: Application = McSingle.application
            try {
                val flavor = McSingle.config.env
                // Only the pro environment uses CertificateFactoryUtil's factory; every other env
                // gets a new TLSv1.3 context.
                val sslSocketFactory = if ("pro" == flavor)
                    CertificateFactoryUtil.getSocketFactory(application) else createTlsSocketFactory()
                httpClient.sslSocketFactory(
                    sslSocketFactory, CertificateTrustManager(application)
                )
                if (McCardLogger.debugEnabled) {
                    val loggingInterceptor =
                        LoggingInterceptor(CompositeLogAdapter())
                    loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
                    loggingInterceptor.deferLog = true
                    httpClient.addInterceptor(loggingInterceptor)
                }
            } catch (e: Exception) {
                // If SSL or logging setup throws, the steps after the failure are skipped and the
                // client is still built.
                McCardLogger.logSerializableValue(e)
            }
            if (dispatcher != null) {
                httpClient.dispatcher(dispatcher!!)
            }
            // Extra interceptors run after the header and logging interceptors, in list order.
            for (interceptor in interceptors) {
                httpClient.addInterceptor(interceptor)
            }
            // The instrumented client is the one cached and reused by later calls.
            _client = NBSOkHttp3Instrumentation.builderInit(httpClient)
        }
        builder.callFactory(Objects.requireNonNull(_client, "client == null"))
        // 添加 Gson 转换器
        builder.addConverterFactory(GsonConverterFactory(Gson()))
        return builder.build()
    }
}

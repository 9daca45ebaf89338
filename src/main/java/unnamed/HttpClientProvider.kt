/*
 * Each invoke builds a new OkHttpClient through the NBS instrumentation builder, with a system DNS
 * resolver, interceptors registered via ApiFactory, fixed timeouts and an SSL socket factory
 * chosen by environment. The ApiFactory supplies the context, secret info and vendor platform that
 * feed the interceptors and the trust manager.
 */
package unnamed

import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation
import java.security.SecureRandom
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import okhttp3.Interceptor
import okhttp3.OkHttpClient

@NBSInstrumented
class HttpClientProvider(private val apiFactory: ApiFactory) : Function0<OkHttpClient> {
    /**
     * Constant true and private, so the SSL branch below always runs.
     */
    private val allowUnsafeSsl: Boolean = true

    @Suppress("SuspiciousIndentation")
    override fun invoke(): OkHttpClient {
        return NBSOkHttp3Instrumentation.builderInit(NBSOkHttp3Instrumentation.init().newBuilder().apply {
            dns(SystemDnsResolver())
            ApiFactory.addSecretInterceptors(
                this,
                listOf<Interceptor>(
                    ExceptionCatchInterceptor(),
                    AccountCheckInterceptor(apiFactory.secretInfo),
                    SecretInterceptor(apiFactory.vendorPlatform, apiFactory.secretInfo)
                )
            )
            ApiFactory.configNetAnalyzer(this)
            // The whole call is capped at 60 seconds, while connect and read each get 10.
            callTimeout(60, TimeUnit.SECONDS)
            connectTimeout(10, TimeUnit.SECONDS)
          readTimeout(10, TimeUnit.SECONDS)
            if (allowUnsafeSsl) {
                val environment = AppContextHolder.getEnvironment()
                val trustManager = CertificateTrustManager(apiFactory.context)
                // Both branches pair their socket factory with the same CertificateTrustManager:
                // "prd" uses CertificateFactoryUtil, and any other environment, null included,
                // builds a TLSv1.3 context around that trust manager.
                sslSocketFactory(
                    if ("prd" == environment) {
                        AppLogger.i("ApiFactory", "npsHttpClient    prd ")
                        CertificateFactoryUtil.createSocketFactory(apiFactory.context)
                    } else {
                        AppLogger.i("ApiFactory", "npsHttpClient    sit ")
                        try {
                            SSLContext.getInstance("TLSv1.3").apply {
                                init(null, arrayOf<TrustManager?>(trustManager), SecureRandom())
                            }.socketFactory
                        } catch (e: Exception) {
                            // Any failure while creating the TLS context is rethrown unchecked, so
                            // building the client fails.
                            throw RuntimeException(e)
                        }
                    }, trustManager
                )
            }
        })

    }

}

/*
 * When invoked, builds an OkHttpClient from the instrumented builder: it sets SystemDnsResolver as
 * the DNS, passes ExceptionCatchInterceptor and then SecretInterceptor (built from the factory's
 * vendorPlatform and secretInfo) to addSecretInterceptors, applies configNetAnalyzer, sets the
 * timeouts and hands the finished builder to builderInit.
 */
package unnamed

import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

@NBSInstrumented
class CreateHttpClientLambda(
    private val apiFactory: ApiFactory
) : () -> OkHttpClient {
    override fun invoke(): OkHttpClient {
        return NBSOkHttp3Instrumentation.builderInit(NBSOkHttp3Instrumentation.init().newBuilder().run {
            dns(SystemDnsResolver())
            ApiFactory.addSecretInterceptors(
                builder = this,
                listOf<Interceptor>(
                    ExceptionCatchInterceptor(),
                    SecretInterceptor(apiFactory.vendorPlatform, apiFactory.secretInfo),
                ),
            )
            ApiFactory.configNetAnalyzer(this)
            // A call may run for 60 seconds in total, though connecting and each read are each
            // limited to 10 seconds.
            callTimeout(60L, TimeUnit.SECONDS)
            connectTimeout(10L, TimeUnit.SECONDS)
            readTimeout(10L, TimeUnit.SECONDS)
            this
        })
    }
}

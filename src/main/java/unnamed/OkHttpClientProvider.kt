/*
 * Supplies an OkHttpClient by returning whatever the instrumentation library's init returns, on
 * every invocation.
 */
package unnamed

import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation
import okhttp3.OkHttpClient

@NBSInstrumented
object OkHttpClientProvider : () -> OkHttpClient {

    override fun invoke(): OkHttpClient = NBSOkHttp3Instrumentation.init()

}

package unnamed

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Assembles one Retrofit for a base URL: the OkHttp client the registry picked, plus what was
 * added to the lists. An entry of interceptors (or items, the same list) is added by its kind
 * (OkHttp interceptor, Retrofit call adapter factory or converter factory); networkInterceptors
 * are OkHttp network interceptors.
 */
class RetrofitBuilder {
    val interceptors: MutableList<Any> = mutableListOf()
    val items: MutableList<Any> get() = interceptors
    val networkInterceptors: MutableList<Interceptor> = mutableListOf()
    var okHttpClient: OkHttpClient? = null
    private var baseUrl: String? = null

    fun setBaseUrl(url: String): RetrofitBuilder = apply { baseUrl = url }

    fun build(): Retrofit {
        val clientBuilder = requireNotNull(okHttpClient) { "okHttpClient == null" }.newBuilder()
        val builder = retrofit2.Retrofit.Builder().baseUrl(requireNotNull(baseUrl) { "baseUrl == null" })
        for (item in interceptors) {
            when (item) {
                is Interceptor -> clientBuilder.addInterceptor(item)
                is CallAdapter.Factory -> builder.addCallAdapterFactory(item)
                is Converter.Factory -> builder.addConverterFactory(item)
            }
        }
        networkInterceptors.forEach { clientBuilder.addNetworkInterceptor(it) }
        return builder.client(clientBuilder.build()).build()
    }
}

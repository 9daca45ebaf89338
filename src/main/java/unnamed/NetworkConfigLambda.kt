package unnamed

class NetworkConfigLambda(private val apiFactory: ApiFactory) : () -> RetrofitBuilder {

    /**
     * Each call returns a new builder. RequestInterceptor runs before StringOrMoshiConverterFactory, and ConfigInterceptor
     * runs as a network interceptor.
     */
    override fun invoke(): RetrofitBuilder {
        val builder = RetrofitBuilder()
        val interceptors = builder.interceptors
        interceptors.add(RequestInterceptor())
        builder.networkInterceptors.add(ConfigInterceptor(apiFactory.platformConfig))
        interceptors.add(StringOrMoshiConverterFactory())
        return builder
    }
}

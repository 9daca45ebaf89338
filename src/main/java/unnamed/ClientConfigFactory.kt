package unnamed

object ClientConfigFactory : () -> Any {
    override fun invoke(): Any {
        val clientConfigBuilder = ClientConfigBuilder()
        val requestInterceptor = RequestInterceptor()
        val items = clientConfigBuilder.items
        items.add(requestInterceptor)
        items.add(StringOrMoshiConverterFactory())
        return clientConfigBuilder
    }
}

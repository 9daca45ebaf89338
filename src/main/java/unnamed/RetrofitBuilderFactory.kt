/*
 * Creates a RetrofitBuilder, adds a RequestInterceptor and then a StringOrMoshiConverterFactory to
 * its items, and returns it typed as Any.
 */
package unnamed

object RetrofitBuilderFactory : () -> Any {
    override fun invoke(): Any {
        val retrofitBuilder = RetrofitBuilder()
        val requestInterceptor = RequestInterceptor()
        val items = retrofitBuilder.items
        items.add(requestInterceptor)
        items.add(StringOrMoshiConverterFactory())
        return retrofitBuilder
    }
}
